package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class TelecomClickListener implements View.OnClickListener {
	final Cloudmap_fullscreen activity;

	TelecomClickListener(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Type 3 must be set before the query starts; HeatMapHandler reads it for the count label.
		Cloudmap_fullscreen.mapDataType = 3;
		StatService.onEvent(activity, "dxxh_BTN_CLICK", "电信热力图点击", 1);
		activity.tvError.setVisibility(View.INVISIBLE);
		activity.startLocationQuery();
	}
}
