/*
 * Shows the stop-time picker. showStopTimePicker is called first only while stopTimeDialog is
 * null, and it must set that field, or show() throws.
 */
package com.selsalor.signalservo;

import android.view.View;

class StopTimeDialogListener implements View.OnClickListener {
	final SavePower_activity activity;

	StopTimeDialogListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.stopTimeDialog == null) {
			activity.showStopTimePicker();
		}
		activity.stopTimeDialog.show();
	}
}
