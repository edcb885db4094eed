package com.selsalor.signalservo;

import java.util.TimerTask;

/**
 * Fires on the Timer thread and passes the step to the UI thread, because the step touches views.
 */
class RepairTimerTask extends TimerTask {
	final BaseS_activity activity;
	private final int step;

	RepairTimerTask(BaseS_activity _activity, int _step) {
		this.activity = _activity;
		this.step = _step;
	}

	@Override
	public void run() {
		this.activity.runOnUiThread(new RepairStepRunnable(this, this.step));
	}
}
