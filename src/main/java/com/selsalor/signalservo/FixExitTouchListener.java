/*
 * Leaves the self-test screen on touch-down. It stops any running progress timer, rebroadcasts the
 * stored IsFixSignal value, sends FromBaseSNeedMute with 2 and saves the chosen fixMode as
 * IsFixMode. Then it finishes with a slide-out animation.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class FixExitTouchListener implements View.OnTouchListener {
	final Selftest_activity activity;

	FixExitTouchListener(Selftest_activity act) {
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The task and its Timer are both cancelled, so no further progress step runs after
			// the activity finishes.
			if (activity.progressTimerTask != null) {
				activity.progressTimerTask.cancel();
			}
			if (activity.progressTimer != null) {
				activity.progressTimer.cancel();
			}

			int isFixSignal = SignalReportHelper.getPrefInt(activity, "SystemParm", "IsFixSignal");
			SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixSignal", isFixSignal);
			SignalReportHelper.sendBroadcastInt(activity, "FromBaseSNeedMute", 2);
			SignalReportHelper.savePrefInt(activity, "SystemParm", "IsFixMode", Selftest_activity.fixMode);

			activity.finish();
			activity.overridePendingTransition(0, R.anim.push_right_out);
			break;

		default:
			break;
		}
		return false;
	}
}
