/*
 * Timer callback that posts one ProgressUpdateRunnable to the UI thread on each tick, because the
 * views may only be changed there.
 */
package com.selsalor.signalservo;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	private final int mode;
	final Selftest_activity activity;

	ProgressTimerTask(Selftest_activity act, int mode) {
		activity = act;
		this.mode = mode;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ProgressUpdateRunnable(this, mode));
	}
}
