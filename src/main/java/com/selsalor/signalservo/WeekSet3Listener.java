package com.selsalor.signalservo;

import android.view.View;

class WeekSet3Listener implements View.OnClickListener {

	final SavePower_activity activity;
	
	WeekSet3Listener(SavePower_activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Stored under sWeekSet3 as "1" checked or "2" unchecked. boxValue keeps the last clicked
		// box's value.
		String value = "";
		if (activity.weekday3Box.isChecked()) {
			value = "1";
		} else {
			value = "2";
		}
		
		activity.boxValue = value;
		com.selsalor.utils.config.SignalReportHelper.saveVariable(activity,
				"sWeekSet3", activity.boxValue);
	}
	
}
