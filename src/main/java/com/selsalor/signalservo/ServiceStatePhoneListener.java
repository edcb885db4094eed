/*
 * Tracks the radio for the base screen. Each service state is recorded as a small code in
 * activity.serviceState, and a status line is appended while no repair run is active. The status
 * timer starts the first time service returns while running is false. Each signal change stores a
 * dBm reading in lastDbm and its magnitude in currentSignal, choosing LTE, GSM or CDMA decoding
 * from the network type. RepairStepRunnable polls serviceState to wait for power off.
 */
package com.selsalor.signalservo;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.selsalor.utils.config.SignalReportHelper;

class ServiceStatePhoneListener extends PhoneStateListener {
	final BaseS_activity activity;

	ServiceStatePhoneListener(BaseS_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState) {
		// serviceState codes: 0 in service, 1 out of service, 2 emergency, 3 power off, 4 anything
		// else.
		switch (serviceState.getState()) {
		case ServiceState.STATE_IN_SERVICE:
			activity.serviceState = ServiceState.STATE_IN_SERVICE;
			// running is set before the status timer starts, so repeated in-service callbacks start
			// it only once.
			if (!activity.running) {
				activity.running = true;
				activity.appendLog(activity.getResources().getString(
						R.string.base_need_perfect));
				activity.startStatusTimer();
			}
			break;
		case ServiceState.STATE_EMERGENCY_ONLY:
			activity.serviceState = ServiceState.STATE_EMERGENCY_ONLY;
			// While a run has running set, these transitional states are recorded but not logged.
			if (!activity.running) {
				activity.appendLog(activity.getResources().getString(
						R.string.base_emergency));
			}
			break;
		case ServiceState.STATE_OUT_OF_SERVICE:
			activity.serviceState = ServiceState.STATE_OUT_OF_SERVICE;
			if (!activity.running) {
				activity.appendLog(activity.getResources().getString(
						R.string.base_no_service));
			}
			break;
		case ServiceState.STATE_POWER_OFF:
			activity.serviceState = ServiceState.STATE_POWER_OFF;
			if (!activity.running) {
				activity.appendLog(activity.getResources().getString(
						R.string.base_under_power_off));
			}
			break;
		default:
			// Unlisted states store 4 and log nothing, whatever running is.
			activity.serviceState = 4;
		}
		super.onServiceStateChanged(serviceState);
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		// The LTE network type is checked before the GSM flag, and a reading that is neither LTE
		// nor GSM is read as CDMA dBm.
		boolean networkIs4G = activity.telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
		boolean networkIsGsm = signalStrength.isGsm();
		if (networkIs4G) {
			activity.lastDbm = SignalReportHelper
					.readLteDbm(signalStrength);
		} else if (networkIsGsm) {
			activity.lastDbm = SignalReportHelper
					.readGsmDbm(signalStrength);
			// A GSM dBm of 0 or above, or below -113, is treated as invalid and rebuilt from the
			// raw ASU value.
			if ((activity.lastDbm >= 0)
					|| (activity.lastDbm < -113)) {
				activity.lastDbm = signalStrength.getGsmSignalStrength();
				// ASU 99 means the strength is unknown: the last reading stays.
				if (activity.lastDbm == 99)
					return;
				if (activity.lastDbm >= 0) {
					// The conversion is dBm = 2 * ASU - 113. For example, ASU 20 gives 40 - 113 =
					// -73 dBm.
					activity.lastDbm = (Math
							.abs(activity.lastDbm) * 2 - 113);
				}
			}
		} else {
			activity.lastDbm = signalStrength.getCdmaDbm();
		}
		// The magnitude is stored, so -73 dBm becomes 73 and a larger currentSignal means a weaker
		// signal.
		activity.currentSignal = Math.abs(activity.lastDbm);
		super.onSignalStrengthsChanged(signalStrength);
	}
}
