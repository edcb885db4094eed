/*
 * Keeps the alarm display's status text in step with the phone's service state and logs it through
 * the activity. Each service-state callback maps the state to a localized string, stores it in
 * activity.statusText and then logs it. Each signal-strength callback logs activity.pendingMessage
 * instead and never reads the new strength.
 */
package com.selsalor.signalservo;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

class AlarmDisplayPhoneListener extends PhoneStateListener {
	final AlarmDisplay_activity activity;

	AlarmDisplayPhoneListener(AlarmDisplay_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState) {
		switch (serviceState.getState()) {
		case ServiceState.STATE_IN_SERVICE:
			activity.statusText = activity.getResources().getString(
					R.string.alarm_display_phone_state_inservice);
			break;
		case ServiceState.STATE_EMERGENCY_ONLY:
			activity.statusText = activity.getResources().getString(
					R.string.alarm_display_phone_state_emergency);
			break;
		case ServiceState.STATE_OUT_OF_SERVICE:
			activity.statusText = activity.getResources().getString(
					R.string.alarm_display_phone_state_outofservice);
			break;
		case ServiceState.STATE_POWER_OFF:
			activity.statusText = activity.getResources().getString(
					R.string.alarm_display_phone_state_poweroff);
			break;
		// Any state code not matched above falls back to the unknown string, so statusText is
		// never left holding an older value.
		default:
			activity.statusText = activity.getResources().getString(
					R.string.alarm_display_phone_state_unknown);
			break;
		}

		// The text is stored on the activity before it is logged, so later reads of statusText see
		// this latest state.
		activity.logMessage(activity.statusText);
		super.onServiceStateChanged(serviceState);
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		// The strength argument is not read; only the message the activity already holds is
		// logged.
		activity.logMessage(activity.pendingMessage);
		super.onSignalStrengthsChanged(signalStrength);
	}
}
