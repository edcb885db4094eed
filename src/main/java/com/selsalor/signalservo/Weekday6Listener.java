package com.selsalor.signalservo;

import android.view.View;

class Weekday6Listener implements View.OnClickListener {

	final SavePower_activity activity;

	Weekday6Listener(SavePower_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stored under sWeekSet6 as "1" checked or "2" unchecked. boxValue keeps the last clicked
		// box's value.
		String value = "";
		if (activity.weekday6Box.isChecked()) {
			value = "1";
		} else {
			value = "2";
		}
		activity.boxValue = value;
		com.selsalor.utils.config.SignalReportHelper.saveVariable(activity,
				"sWeekSet6", activity.boxValue);
	}
}
