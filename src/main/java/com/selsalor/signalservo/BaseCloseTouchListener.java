/*
 * On touch-down, stops the activity's fix and status timers, re-broadcasts the stored fix-signal
 * setting, sends a mute request, saves the lock speed and finishes the activity.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class BaseCloseTouchListener implements View.OnTouchListener {
	final BaseS_activity activity;

	BaseCloseTouchListener(BaseS_activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Any of the four may be null, so each is checked before it is cancelled.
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

			// The saved IsFixSignal value is broadcast unchanged, so receivers of
			// FromSettingFixSignal get the current setting.
			int isFixSignal = SignalReportHelper.getPrefInt(activity,
					"SystemParm", "IsFixSignal");

			SignalReportHelper.sendBroadcastInt(activity,
					"FromSettingFixSignal", isFixSignal);
			SignalReportHelper.sendBroadcastInt(activity,
					"FromBaseSNeedMute", 2);
			SignalReportHelper.savePrefInt(activity, "SystemParm",
					"BaseLockSpeed", BaseS_activity.lockSpeed);

			activity.finish();
			break;
		}

		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
