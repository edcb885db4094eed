/*
 * Handles a click on the daily cycle option. It refreshes which weekday controls are enabled, then
 * saves iCycleset as 1 when daily is checked and 2 otherwise.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class CycleOneClickListener implements View.OnClickListener {
	final SavePower_activity activity;

	CycleOneClickListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.updateWeekdayEnabled();
		SignalReportHelper.saveVariable(activity, "iCycleset", String.valueOf(activity.dailyRadio.isChecked() ? 1 : 2));
	}
}
