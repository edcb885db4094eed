/*
 * Advances the self-test fix sequence by one step per timer tick, using activity.progressStep as
 * the shared state. Step 0 shows the first message. Step 1 applies the mode with true, step 2 only
 * advances, and steps 3 and 4 may apply it again with false. Step 5 shows the final message and
 * re-enables the button.
 */
package com.selsalor.signalservo;

import android.os.Build;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class ProgressUpdateRunnable implements Runnable {
	private final int mode;
	final ProgressTimerTask task;

	ProgressUpdateRunnable(ProgressTimerTask task, int mode) {
		this.task = task;
		this.mode = mode;
	}

	@Override
	public void run() {
		if (task.activity.progressStep == 0) {
			task.activity.progressStep = 1;
			task.activity.titleView.setText(task.activity.getResources().getString(R.string.fix_start_fm1));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// On API 17 and later, mode 2 without root stops the run here: the hint is shown,
				// the button is re-enabled and the task is cancelled, leaving progressStep at 1.
				if (!SignalReportHelper.isRooted() && mode == 2) {
					task.activity.titleView.setText(task.activity.getResources().getString(R.string.nonroot_hint));
					task.activity.actionButton.setEnabled(true);
					task.activity.progressBar.setVisibility(View.INVISIBLE);
					task.cancel();
					return;
				}
			}
		} else if (task.activity.progressStep == 1) {
			task.activity.progressStep = 2;
			task.activity.titleView.setText(task.activity.getResources().getString(R.string.fix_start_fm2));
			task.activity.applyFixMode(task.activity, mode, true);
		} else if (task.activity.progressStep == 2) {
			task.activity.progressStep = 3;
		} else if (task.activity.progressStep == 3) {
			task.activity.progressStep = 4;
			task.activity.titleView.setText(task.activity.getResources().getString(R.string.fix_start_fm3));
			// Below Lollipop, modes 0 and 1 get a second apply, and mode 2 always does. Otherwise
			// the sequence jumps to step 5. For example, mode 0 on Lollipop skips step 4, while
			// mode 2 applies at both step 3 and step 4.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && mode == 0
					|| (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && mode == 1
					|| mode == 2) {
				task.activity.applyFixMode(task.activity, mode, false);
			} else {
				task.activity.progressStep = 5;
			}
		} else if (task.activity.progressStep == 4) {
			task.activity.progressStep = 5;
			task.activity.titleView.setText(task.activity.getResources().getString(R.string.fix_start_fm3));
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && mode == 0
					|| (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && mode == 1
					|| mode == 2) {
				task.activity.applyFixMode(task.activity, mode, false);
			}
		} else if (task.activity.progressStep == 5) {
			// Step 5 does not change progressStep, so each later tick repeats this final state
			// until the timer is cancelled.
			task.activity.titleView.setText(task.activity.getResources().getString(R.string.fix_start_fm4));
			task.activity.actionButton.setEnabled(true);
			task.activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
