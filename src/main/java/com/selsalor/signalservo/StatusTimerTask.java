/*
 * Hands each timer firing to the UI thread as a new StatusStepRunnable, because that step touches
 * views.
 */
package com.selsalor.signalservo;

import java.util.TimerTask;

class StatusTimerTask extends TimerTask {
	final BaseS_activity activity;

	StatusTimerTask(BaseS_activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.runOnUiThread(new StatusStepRunnable(this));
	}
}
