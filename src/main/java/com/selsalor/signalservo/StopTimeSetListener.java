/*
 * Receives the picked stop time and shows it formatted by configStore.padTime. The unpadded
 * "hour:minute" text is saved as lStopTime, so 22 and 0 are stored as "22:0". Then the dialog is
 * closed.
 */
package com.selsalor.signalservo;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.selsalor.utils.config.SignalReportHelper;

class StopTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SavePower_activity activity;

	StopTimeSetListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		activity.stopTimeView.setText(activity.configStore.padTime(hour + ":" + minute));
		SignalReportHelper.saveVariable(activity, "lStopTime", hour + ":" + minute);
		activity.stopTimeDialog.dismiss();
	}
}
