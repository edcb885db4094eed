/*
 * Shows the start-time picker. showStartTimePicker is called first only while startTimeDialog is
 * null, and it must set that field, or show() throws.
 */
package com.selsalor.signalservo;

import android.view.View;

class StartTimeDialogListener implements View.OnClickListener {
	final SavePower_activity activity;

	StartTimeDialogListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.startTimeDialog == null) {
			activity.showStartTimePicker();
		}
		activity.startTimeDialog.show();
	}
}
