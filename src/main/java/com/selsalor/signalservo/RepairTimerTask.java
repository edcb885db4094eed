package com.selsalor.signalservo;

import java.util.TimerTask;

/**
 * Fires on the Timer thread and passes the step to the UI thread, because the step touches views.
 * Step 1 touches none and waits for the radio to go off, so it runs here and leaves the UI thread
 * free to hear the change.
 */
class RepairTimerTask extends TimerTask {
	final BaseS_activity activity;
	private final int fixMode;

	RepairTimerTask(BaseS_activity _activity, int _fixMode) {
		this.activity = _activity;
		this.fixMode = _fixMode;
	}

	@Override
	public void run() {
		if (this.activity.repairStep == 1) new RepairStepRunnable(this, this.fixMode).run();
		else this.activity.runOnUiThread(new RepairStepRunnable(this, this.fixMode));
	}
}
