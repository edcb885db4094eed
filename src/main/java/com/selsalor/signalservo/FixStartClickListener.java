/*
 * Starts a fix run. It resets progressStep to 0, cancels any earlier timer, disables the action
 * button until the run ends, then starts progress with the static fixMode.
 */
package com.selsalor.signalservo;

import android.view.View;

class FixStartClickListener implements View.OnClickListener {
	final Selftest_activity activity;

	FixStartClickListener(Selftest_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.progressStep = 0;
		if (activity.progressTimerTask != null) {
			activity.progressTimerTask.cancel();
		}
		if (activity.progressTimer != null) {
			activity.progressTimer.cancel();
		}
		activity.actionButton.setEnabled(false);
		activity.startProgress(activity, Selftest_activity.fixMode);
	}
}
