/*
 * Click handler for the sleep power-saving switch: it applies the switch state to the activity,
 * then stores it under iSavePowerSleep as "1" for on or "2" for off.
 */
package com.selsalor.signalservo;

import android.view.View;

class SleepSwitchListener implements View.OnClickListener {
	
	final SavePower_activity activity;
	
	SleepSwitchListener(SavePower_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setSleepSaveEnabled(activity.sleepSwitch.isChecked());
		
		activity.sleepSaveState = activity.sleepSwitch.isChecked() ? 1 : 2;
		com.selsalor.utils.config.SignalReportHelper.saveVariable(activity,
				"iSavePowerSleep", String.valueOf(activity.sleepSaveState));
	}

}
