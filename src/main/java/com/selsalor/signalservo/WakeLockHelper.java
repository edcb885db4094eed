/*
 * Holds at most one static wake lock. Acquiring wakes the screen dimly only when it is off and no
 * lock is held, and returns whether a lock was taken. Releasing drops the lock and clears it so a
 * later acquire can run.
 */
package com.selsalor.signalservo;

import android.content.Context;
import android.os.PowerManager;

class WakeLockHelper {
	private static PowerManager.WakeLock wakeLock = null;

	static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	static boolean acquireWakeLock(Context context) {
		boolean wakeLockAcquired = false;

		if(wakeLock != null) {
			// A lock is already held, so nothing new is taken and false is returned.
			return false;
		}

		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		if(!pm.isScreenOn()) {
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK| PowerManager.ACQUIRE_CAUSES_WAKEUP, "AlarmClock");
			wakeLock.acquire();
			wakeLockAcquired = true;
		}

		return wakeLockAcquired;
	}
}
