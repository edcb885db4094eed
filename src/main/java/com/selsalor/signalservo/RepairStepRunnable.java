package com.selsalor.signalservo;

import android.os.Build;
import android.telephony.ServiceState;

import com.selsalor.utils.config.SignalReportHelper;

/**
 * One tick of the repair sequence, driven by repairStep: 0→1→2→3→4→5. At 5 the start button is
 * enabled again on every later tick.
 */
class RepairStepRunnable implements Runnable {
	final RepairTimerTask timerTask;
	private final int fixMode;

	RepairStepRunnable(RepairTimerTask _timerTask, int _fixMode) {
		this.timerTask = _timerTask;
		this.fixMode = _fixMode;
	}

	@Override
	public void run() {
		if (this.timerTask.activity.repairStep == 0) {
			this.timerTask.activity.repairStep = 1;
			this.timerTask.activity.refreshCellInfo(0);
			this.timerTask.activity.appendLog(this.timerTask.activity
					.getResources().getString(
							R.string.base_s_action_apply_airplane));
		} else if (this.timerTask.activity.repairStep == 1) {
			this.timerTask.activity.repairStep = 2;
			SignalReportHelper.logMessage(this.timerTask.activity,
					"before 2TodoSignalRepair");
			// Airplane mode is switched on here. The loop below then waits for the radio to report
			// power off.
			this.timerTask.activity.applyAirplaneMode(
					this.timerTask.activity,
					this.fixMode, true);
			SignalReportHelper.logMessage(this.timerTask.activity,
					"after 2TodoSignalRepair");
			// wait up to 10 polls for the radio to report power off
			for (int index = 0; index < 10; index++) {
				// serviceState is set to 3 on power off, which equals
				// ServiceState.STATE_POWER_OFF, so this comparison matches.
				if (this.timerTask.activity.serviceState != ServiceState.STATE_POWER_OFF)
					this.timerTask.activity.sleep(100
							* BaseS_activity.lockSpeed);
				else {
					// Setting the index to 10 ends the loop early.
					index = 10;
				}
			}
			// Worst case with lockSpeed 5: 10 × 500 ms, plus this 1000 ms, about 6 s.
			this.timerTask.activity.sleep(1000);
		} else if (this.timerTask.activity.repairStep == 2) {
			// This tick only advances the state, which adds one timer period before airplane mode
			// is switched off.
			this.timerTask.activity.repairStep = 3;
		} else if (this.timerTask.activity.repairStep == 3) {
			this.timerTask.activity.repairStep = 4;
			// With running false again, ServiceStatePhoneListener logs states and restarts the
			// status timer when service returns.
			this.timerTask.activity.running = false;
			// Airplane mode is switched off only below API 21 for modes 0 and 1, or always for
			// mode 2. Otherwise the run jumps straight to 5.
			if (((Build.VERSION.SDK_INT < 21) && (this.fixMode == 0))
					|| ((Build.VERSION.SDK_INT < 21) && (this.fixMode == 1))
					|| (this.fixMode == 2)) {
				this.timerTask.activity.applyAirplaneMode(
						this.timerTask.activity,
						this.fixMode, false);
			} else {
				this.timerTask.activity.repairStep = 5;
			}
		} else if (this.timerTask.activity.repairStep == 4) {
			this.timerTask.activity.repairStep = 5;
			// Same condition as above. The off request is sent a second time one tick later.
			if (((Build.VERSION.SDK_INT < 21) && (this.fixMode == 0))
					|| ((Build.VERSION.SDK_INT < 21) && (this.fixMode == 1))
					|| (this.fixMode == 2))
				this.timerTask.activity.applyAirplaneMode(
						this.timerTask.activity,
						this.fixMode, false);
		} else {
			if (this.timerTask.activity.repairStep == 5) {
				this.timerTask.activity.startButton.setEnabled(true);
			}
		}
	}
}
