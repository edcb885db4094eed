/*
 * Saves the weekday1Box checkbox as sWeekSet1 on each click. The value passes through the
 * activity's shared boxValue field. No other weekday box is read or saved here.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class WeekSetClickListener implements View.OnClickListener {
	final SavePower_activity activity;

	WeekSetClickListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Stores "1" when checked and "2" when not, overwriting the shared boxValue.
		activity.boxValue = activity.weekday1Box.isChecked() ? "1" : "2";
		SignalReportHelper.saveVariable(activity, "sWeekSet1", activity.boxValue);
	}
}
