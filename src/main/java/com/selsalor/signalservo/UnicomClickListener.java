package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class UnicomClickListener implements View.OnClickListener {
	final Cloudmap_fullscreen activity;

	UnicomClickListener(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Type 2 must be set before the query starts; HeatMapHandler reads it for the count label.
		Cloudmap_fullscreen.mapDataType = 2;

		StatService.onEvent(activity, "ltxh_BTN_CLICK", "联通热力图点击", 1);
		activity.tvError.setVisibility(View.INVISIBLE);
		activity.startLocationQuery();
	}
}
