/*
 * Runs one signal repair on its own thread, started by RepairLooperThread.startRepair. It sets
 * messageSent for its whole run, which other code reads to skip logging and counting, and resets
 * retryCount. After an initial wait it loops, switching airplane mode and waiting longer as
 * retryCount grows, until serviceState reads in service.
 */
package com.selsalor.signalservo;

import android.os.Build;
import android.telephony.ServiceState;

/**
 * Toggles airplane mode until service returns or the service running flag is cleared.
 */
class RepairRunner extends Thread {
	final RepairLooperThread repairThread;

	RepairRunner(RepairLooperThread thread) {
		this.repairThread = thread;
	}

	public void run() {
		repairThread.service.messageSent = true;
		repairThread.service.repairDone = false;
		repairThread.service.retryCount = 0;
		// iReconnectNetCount is in seconds. If service returns during this wait, the loop is skipped.
		SSService.sleepQuietly(repairThread.service, SSService.iReconnectNetCount * 1000);
		if (SSService.serviceState == ServiceState.STATE_IN_SERVICE) {
			repairThread.service.repairDone = true;
		}
		while (!repairThread.service.repairDone) {
			if (SSService.serviceState == ServiceState.STATE_IN_SERVICE) {
				repairThread.service.repairDone = true;
				break;
			}
			SSService.setAirplaneModeByVersion(repairThread.service, SSService.fixMode, true);
			// Waits up to 10 s for the radio to report power off, leaving as soon as it does.
			for (int i = 0; i < 10; i++) {
				if (SSService.serviceState == ServiceState.STATE_POWER_OFF) {
					i = 10;
				} else {
					SSService.sleepQuietly(repairThread.service, 1000);
				}
			}
			// From the ninth retry on, each round pauses a full minute instead of 2 s.
			if (repairThread.service.retryCount >= 9) {
				SSService.sleepQuietly(repairThread.service, 60000);
			} else {
				SSService.sleepQuietly(repairThread.service, 2000);
			}
			// Airplane mode is switched back off only for fixMode 2, or fixMode 0 or 1 below API
			// 21; up to 10 s is then spent waiting for the state to leave power off.
			if ((Build.VERSION.SDK_INT < 21 && SSService.fixMode == 0)
					|| (Build.VERSION.SDK_INT < 21 && SSService.fixMode == 1)
					|| SSService.fixMode == 2) {
				SSService.setAirplaneModeByVersion(repairThread.service, SSService.fixMode, false);
				for (int i = 0; i < 10; i++) {
					if (SSService.serviceState != ServiceState.STATE_POWER_OFF) {
						i = 10;
					} else {
						SSService.sleepQuietly(repairThread.service, 1000);
					}
				}
			}
			// Grows 2 s per retry and caps at 9 s: retryCount 0 gives 1000 ms, 3 gives 7000 ms, 4
			// and later 9000 ms.
			int nWaitTime = (repairThread.service.retryCount * 1000) * 2 + 1000;
			if (nWaitTime >= 9000) {
				nWaitTime = 9000;
			}
			SSService.sleepQuietly(repairThread.service, nWaitTime);
			// Any other state, such as the unknown value 4, leaves repairDone false, so the loop
			// runs again.
			if (SSService.serviceState == ServiceState.STATE_POWER_OFF
					|| SSService.serviceState == ServiceState.STATE_OUT_OF_SERVICE
					|| SSService.serviceState == ServiceState.STATE_EMERGENCY_ONLY) {
				repairThread.service.repairDone = false;
			} else if (SSService.serviceState == ServiceState.STATE_IN_SERVICE) {
				repairThread.service.repairDone = true;
			}
			// A cleared service running flag ends the loop.
			if (!repairThread.service.serviceRunning) {
				repairThread.service.repairDone = true;
			}
			repairThread.service.retryCount++;
		}
		// Cleared only after the loop ends, so readers see a repair in progress for the whole run.
		repairThread.service.messageSent = false;
	}
}
