package com.selsalor.signalservo;

import java.util.TimerTask;

/**
 * Fires on the Timer thread and passes the step to the UI thread, because the step touches views.
 * Step 1 touches none and waits for the radio to go off, so it runs here and leaves the UI thread
 * free to hear the change.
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
		if (this.activity.sampleCount == 1) new RepairStepRunnable(this, this.step).run();
		else this.activity.runOnUiThread(new RepairStepRunnable(this, this.step));
	}
}
