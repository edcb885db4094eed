/*
 * Saves the sleepPlan0Box checkbox as SleepSavePlan0 on each click. The value passes through the
 * activity's boxValue field, which the other plan listeners also use, before it is saved.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class SleepSavePlan0ClickListener implements View.OnClickListener {
	final SavePower_activity activity;

	SleepSavePlan0ClickListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Stores "1" when checked and "2" when not, overwriting the shared boxValue.
		activity.boxValue = activity.sleepPlan0Box.isChecked() ? "1" : "2";
		SignalReportHelper.saveVariable(activity, "SleepSavePlan0", activity.boxValue);
	}
}
