/*
 * Handles a click on the weekly cycle option. It refreshes which weekday controls are enabled,
 * then saves iCycleset as 2 when weekly is checked and 1 otherwise.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class CycleTwoClickListener implements View.OnClickListener {
	final SavePower_activity activity;

	CycleTwoClickListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.updateWeekdayEnabled();
		SignalReportHelper.saveVariable(activity, "iCycleset", String.valueOf(activity.weeklyRadio.isChecked() ? 2 : 1));
	}
}
