/*
 * Runs one status tick on the UI thread. Tick 0 only advances the count. Tick 1 refreshes cell
 * info, hides the progress bar and passes 1 to addToVariable for JZSXFCState. Later ticks change
 * nothing.
 */
package com.selsalor.signalservo;

import android.view.View;

class StatusStepRunnable implements Runnable {
	final StatusTimerTask timerTask;

	StatusStepRunnable(StatusTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		if (this.timerTask.activity.tickCount == 0) {
			this.timerTask.activity.tickCount = 1;
		} else if (this.timerTask.activity.tickCount == 1) {
			this.timerTask.activity.tickCount = 2;
			this.timerTask.activity.refreshCellInfo(1);
			this.timerTask.activity.progressBar.setVisibility(View.GONE);
			this.timerTask.activity.configHelper.addToVariable(
					this.timerTask.activity, "JZSXFCState", 1);
		}
	}
}
