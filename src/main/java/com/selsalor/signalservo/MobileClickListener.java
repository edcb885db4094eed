/*
 * Selects map data type 1 and logs a statistics event. It then hides any earlier error text and
 * asks the activity to start a location query.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class MobileClickListener implements View.OnClickListener {
	final Cloudmap_fullscreen activity;

	MobileClickListener(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		StatService.onEvent(activity, "ydxh_BTN_CLICK", "移动热力图点击", 1);
		Cloudmap_fullscreen.mapDataType = 1;
		activity.tvError.setVisibility(View.INVISIBLE);
		activity.startLocationQuery();
	}
}
