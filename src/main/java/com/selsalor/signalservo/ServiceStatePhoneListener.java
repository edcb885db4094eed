package com.selsalor.signalservo;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.selsalor.utils.config.SignalReportHelper;

/**
 * Records service state and signal level on the lock screen activity.
 */
class ServiceStatePhoneListener extends PhoneStateListener {
	final BaseS_activity activity;

	ServiceStatePhoneListener(BaseS_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceStateChanged(ServiceState paramServiceState) {
		// pendingIndex codes: 0 in service, 1 out of service, 2 emergency, 3 power off, 4 anything
		// else.
		switch (paramServiceState.getState()) {
		case ServiceState.STATE_IN_SERVICE:
			activity.pendingIndex = 0;
			// running is set before the mute timer starts, so repeated in-service callbacks start
			// it only once.
			if (!activity.running) {
				activity.running = true;
				activity.appendLog(activity.getResources().getString(
						R.string.base_need_perfect));
				activity.startMuteTimer();
			}
			break;
		case ServiceState.STATE_EMERGENCY_ONLY:
			activity.pendingIndex = 2;
			if (!activity.running) {
				activity.appendLog(activity.getResources().getString(
						R.string.base_emergency));
			}
			break;
		case ServiceState.STATE_OUT_OF_SERVICE:
			activity.pendingIndex = 1;
			if (!activity.running) {
				activity.appendLog(activity.getResources().getString(
						R.string.base_no_service));
			}
			break;
		case ServiceState.STATE_POWER_OFF:
			activity.pendingIndex = 3;
			if (!activity.running) {
				activity.appendLog(activity.getResources().getString(
						R.string.base_under_power_off));
			}
			break;
		default:
			activity.pendingIndex = 4;
		}
		super.onServiceStateChanged(paramServiceState);
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		// 13 is TelephonyManager.NETWORK_TYPE_LTE.
		boolean networkIs4G = activity.telephonyManager.getNetworkType() == 13;
		boolean networkIsGsm = signalStrength.isGsm();
		if (networkIs4G) {
			activity.lastSampleIndex = SignalReportHelper
					.readLteDbm(signalStrength);
		} else if (networkIsGsm) {
			activity.lastSampleIndex = SignalReportHelper
					.readGsmDbm(signalStrength);
			// A GSM dBm of 0 or above, or below -113, is treated as invalid. The ASU reading is
			// used instead.
			if ((activity.lastSampleIndex >= 0)
					|| (activity.lastSampleIndex < -113)) {
				activity.lastSampleIndex = signalStrength.getGsmSignalStrength();
				// ASU 99 means the strength is unknown: the last reading stays.
				if (activity.lastSampleIndex == 99)
					return;
				if (activity.lastSampleIndex >= 0) {
					// ASU to dBm is 2·asu − 113. For example, asu 20 gives -73 dBm.
					activity.lastSampleIndex = (Math
							.abs(activity.lastSampleIndex) * 2 - 113);
				}
			}
		} else {
			activity.lastSampleIndex = signalStrength.getCdmaDbm();
		}
		// Only the magnitude is kept. For example, -85 dBm is stored as 85.
		activity.currentSignal = Math.abs(activity.lastSampleIndex);
		super.onSignalStrengthsChanged(signalStrength);
	}
}
