/*
 * Receives the picked start time and shows it formatted by configStore.padTime. The unpadded
 * "hour:minute" text is saved as lStartTime, so 7 and 5 are stored as "7:5". Then the dialog is
 * closed.
 */
package com.selsalor.signalservo;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.selsalor.utils.config.SignalReportHelper;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SavePower_activity activity;

	StartTimeSetListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		activity.startTimeView.setText(activity.configStore.padTime(hour + ":" + minute));
		SignalReportHelper.saveVariable(activity, "lStartTime", hour + ":" + minute);
		activity.startTimeDialog.dismiss();
	}
}
