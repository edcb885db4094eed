/*
 * Applies the power-save switch state to the screen and stores it in powerSaveState as 1 for on
 * and 2 for off. That number is then saved as iSavePower.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class SavePowerToggleListener implements View.OnClickListener {
	final SavePower_activity activity;

	SavePowerToggleListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.setPowerSaveEnabled(activity.powerSaveSwitch.isChecked());
		activity.powerSaveState = activity.powerSaveSwitch.isChecked() ? 1 : 2;
		SignalReportHelper.saveVariable(activity, "iSavePower", String.valueOf(activity.powerSaveState));
	}
}
