package com.selsalor.signalservo;

import android.view.View;

/**
 * Resets the repair run so the timer steps start again from their first state.
 */
class BaseResetClickListener implements View.OnClickListener {
	final BaseS_activity activity;

	BaseResetClickListener(BaseS_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RepairStepRunnable enables the button again once repairStep reaches 5.
		activity.startButton.setEnabled(false);
		activity.repairStep = 0;
		activity.tickCount = 0;
		activity.retryCount = 0;
		activity.baseSignal = 0;
		activity.lastSignal = 0;
		// While running is true, ServiceStatePhoneListener logs nothing and does not start the
		// status timer.
		activity.running = true;
		activity.logView.setText("");
		// Earlier tasks are cancelled before the new fix timer starts, so two step sequences never
		// overlap.
		if (activity.fixTask != null) {
			activity.fixTask.cancel();
		}
		if (activity.fixTimer != null) {
			activity.fixTimer.cancel();
		}
		if (activity.statusTask != null) {
			activity.statusTask.cancel();
		}
		if (activity.statusTimer != null) {
			activity.statusTimer.cancel();
		}
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.startFixTimer();
	}
}
