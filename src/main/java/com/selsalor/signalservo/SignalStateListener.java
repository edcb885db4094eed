/*
 * Telephony callback that keeps the shared static signal state on SSService current. Call events
 * set inCall. Service events set serviceState and serviceSummary, log and flag lost or regained
 * service, then ask the service to refresh its text, start its monitor thread and run
 * repairSignal. Strength events turn raw readings into dBm values, a signalMsg string, a positive
 * strength and a 0 to 5 signalLevel with matching text. ConnectionMonitorThread and RepairRunner
 * compare serviceState with the ServiceState constants, so the values stored here must stay those
 * constants.
 */
package com.selsalor.signalservo;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

class SignalStateListener extends PhoneStateListener {
	final SSService service;

	SignalStateListener(SSService service) {
		this.service = service;
	}

	/*
	 * 监听电话状态
	 * 
	 * @see android.telephony.PhoneStateListener#onCallStateChanged(int,
	 * java.lang.String)
	 */
	public void onCallStateChanged(int state, String incomingNumber) {
		// inCall is 0 only while the phone is idle. Ringing and off-hook both set it to 1, and
		// unknown states leave it unchanged. ConnectionMonitorThread only counts idle seconds or
		// checks data while inCall is 0.
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:// 闲置
			SSService.inCall = 0;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机
			SSService.inCall = 1;
			break;
		case TelephonyManager.CALL_STATE_RINGING:// 来电
			SSService.inCall = 1;
			break;
		default:
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}

	/*
	 * 获取服务状态
	 * 
	 * @see
	 * android.telephony.PhoneStateListener#onServiceStateChanged(android.telephony
	 * .ServiceState)
	 */
	public void onServiceStateChanged(ServiceState serviceState) {
		// Each log line is the state text followed by lastSignalText in brackets, such as
		// "[-95dbm]", recording the signal at the time of the change.
		String statusString = null;
		String fullStatusString = null;
		// Every branch sets serviceState before the shared steps after the switch, which read it.
		switch (serviceState.getState()) {
		// 获取当前服务状态，具体状态如下
		// ServiceState.STATE_IN_SERVICE；
		// 网络状态可用。
		// ServiceState.STATE_OUT_OF_SERVICE；
		// 网络状态不可用。
		// ServiceState.STATE_POWER_OFF；
		// 网络已关闭。
		// ServiceState.STATE_EMERGENCY_ONLY；
		// 只有紧急呼叫（110、911等）的可用状态，也属于不可用。
		case ServiceState.STATE_IN_SERVICE:// 正常
			// If serviceLost was set by an earlier loss of service, the recovery is logged once.
			// Clearing serviceLost keeps later in-service callbacks from logging it again.
			service.bBootRun = false;
			SSService.serviceSummary = service.getResources().getString(
					R.string.statuSumNormal);
			SSService.serviceState = ServiceState.STATE_IN_SERVICE;
			if (service.serviceLost) {
				try {
					service.sendStatusBarMessage(3);
					// The recovery text differs when a repair message was sent and fixSignal is
					// not 2; otherwise the plain normal text is used.
					if (SSService.fixSignal != 2 && service.messageSent) {
						statusString = service.getResources().getString(
								R.string.statusNormal2);
					} else {
						statusString = service.getResources().getString(
								R.string.statusNormal);
					}
					fullStatusString = statusString + "["
							+ service.lastSignalText + "]";
					// Log codes in this class: 1 regained, 2 out of service, 3 power off, 4
					// emergency only.
					service.saveLog(fullStatusString, 1);
					service.serviceLost = false;
				} catch (Exception ex) {
					Log.i("TAG", "Exception---STATE_IN_SERVICE");
				}
			}
			break;
		case ServiceState.STATE_OUT_OF_SERVICE:// 无服务
			// fixSleepBase is reset on out of service and emergency only, not on power off.
			SSService.fixSleepBase = 0;
			SSService.serviceSummary = service.getResources().getString(
					R.string.statuSumOutService);
			SSService.serviceState = ServiceState.STATE_OUT_OF_SERVICE;
			// Logging and the status bar message are skipped while a repair runs. serviceLost = true
			// arms the one-time recovery log in the in-service branch. The log code here is 2.
			if (!service.messageSent)
				try {
					service.serviceLost = true;
					service.sendStatusBarMessage(2);
					statusString = service.getResources().getString(
							R.string.statusOutService);
					fullStatusString = statusString + "["
							+ service.lastSignalText + "]";
					service.saveLog(fullStatusString, 2);
					StatService.onEvent(service, "STATE_OUT_OF_SERVICE",
							SSService.serviceSummary, 1);
				} catch (Exception ex) {
					Log.i("TAG", "Exception---STATE_OUT_OF_SERVICE");
				}
			break;
		case ServiceState.STATE_EMERGENCY_ONLY:// 只能拨打紧急电话
			SSService.fixSleepBase = 0;
			SSService.serviceSummary = service.getResources().getString(
					R.string.statuSumEmergOnly);
			SSService.serviceState = ServiceState.STATE_EMERGENCY_ONLY;
			if (!service.messageSent)
				try {
					service.serviceLost = true;
					service.sendStatusBarMessage(2);
					statusString = service.getResources().getString(
							R.string.statusEmergOnly);
					fullStatusString = statusString + "["
							+ service.lastSignalText + "]";
					service.saveLog(fullStatusString, 4);
					StatService.onEvent(service, "STATE_EMERGENCY_ONLY",
							SSService.serviceSummary, 1);
				} catch (Exception ex) {
					Log.i("TAG", "Exception---STATE_EMERGENCY_ONLY");
				}
			break;
		case ServiceState.STATE_POWER_OFF:// 无信号,飞行模式
			SSService.serviceSummary = service.getResources().getString(
					R.string.statuSumPowerOff);
			SSService.serviceState = ServiceState.STATE_POWER_OFF;
			// Power off logs and shows the status message but sends no StatService event, unlike
			// the other two lost states.
			if (!service.messageSent)
				try {
					service.serviceLost = true;
					service.sendStatusBarMessage(2);
					statusString = service.getResources().getString(
							R.string.statusPowerOff);
					fullStatusString = statusString + "["
							+ service.lastSignalText + "]";
					service.saveLog(fullStatusString, 3);
				} catch (Exception ex) {
					Log.i("TAG", "Exception---STATE_POWER_OFF");
				}
			break;
		default:
			// Unrecognised states store 4, which equals none of the four ServiceState constants
			// compared elsewhere.
			SSService.serviceSummary = service.getResources().getString(
					R.string.statusUnn);
			SSService.serviceState = 4;
			break;
		}
		// These shared steps run for every state; only out of service also records a signal
		// sample.
		SSService.updateSignalText(service, service.telephonyManager);
		service.startMonitorThread();
		service.repairSignal();
		if (SSService.serviceState == ServiceState.STATE_OUT_OF_SERVICE)
			service.recordSignal(service, true, false);
		super.onServiceStateChanged(serviceState);
	}

	/*
	 * 监听信号强度变化
	 * 
	 * @see
	 * android.telephony.PhoneStateListener#onSignalStrengthsChanged(android
	 * .telephony.SignalStrength)
	 */
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		// LTE mode depends on getNetType returning exactly "LTE (4G)".
		if ("LTE (4G)".equals(service.getNetType(service.telephonyManager
				.getNetworkType())))
			SSService.lteMode = true;
		else
			SSService.lteMode = false;
		// gsmMode comes from the phone type and lteMode from the network type, so both can be true
		// at once.
		if (service.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
			SSService.gsmMode = true;
		else
			SSService.gsmMode = false;
		// In LTE mode gsmDbm holds the LTE reading and cdmaDbm holds the GSM or CDMA reading,
		// depending on the phone type.
		if (SSService.lteMode) {
			SSService.gsmDbm = SignalReportHelper.readLteDbm(signalStrength);
			// LTE readings outside -140..0 are replaced by -2.
			if (SSService.gsmDbm < -140 || SSService.gsmDbm > 0)
				SSService.gsmDbm = -2;
			if (SSService.gsmMode) {
				SSService.cdmaDbm = SignalReportHelper.readGsmDbm(signalStrength);
				// A reading from -113 to -2 is kept; otherwise the ASU value is used, where 99
				// ends the callback with nothing else updated and 0..31 maps to 2 × asu − 113,
				// e.g. asu 10 gives -93.
				if (SSService.cdmaDbm < -1 && SSService.cdmaDbm >= -113) {
				} else {
					SSService.cdmaDbm = signalStrength.getGsmSignalStrength();
					if (SSService.cdmaDbm == 99)
						return;
					else if (SSService.cdmaDbm >= 0)
						SSService.cdmaDbm = Math.abs(SSService.cdmaDbm) * 2 - 113;
					else if (SSService.cdmaDbm < -113)
						return;
				}
				SSService.evdoDbm = 0;
			} else {
				// Non-GSM phones take both CDMA and EVDO readings, each set to 0 when outside
				// -113..0.
				SSService.cdmaDbm = signalStrength.getCdmaDbm();
				if (SSService.cdmaDbm < -113 || SSService.cdmaDbm > 0)
					SSService.cdmaDbm = 0;
				SSService.evdoDbm = signalStrength.getEvdoDbm();
				if (SSService.evdoDbm < -113 || SSService.evdoDbm > 0)
					SSService.evdoDbm = 0;
			}
		} else {
			// Outside LTE the GSM reading uses the same ASU fallback, with the result in gsmDbm.
			SSService.gsmDbm = SignalReportHelper.readGsmDbm(signalStrength);
			if (SSService.gsmDbm < -1 && SSService.gsmDbm >= -113) {
			} else {
				SSService.gsmDbm = signalStrength.getGsmSignalStrength();
				if (SSService.gsmDbm == 99)
					return;
				else if (SSService.gsmDbm >= 0)
					SSService.gsmDbm = Math.abs(SSService.gsmDbm) * 2 - 113;
				else if (SSService.gsmDbm < -113)
					return;
			}
			SSService.cdmaDbm = signalStrength.getCdmaDbm();
			if (SSService.cdmaDbm < -113 || SSService.cdmaDbm > 0)
				SSService.cdmaDbm = 0;
			SSService.evdoDbm = signalStrength.getEvdoDbm();
			if (SSService.evdoDbm < -113 || SSService.evdoDbm > 0)
				SSService.evdoDbm = 0;
			// Only the reading for the phone type is kept: GSM phones zero cdmaDbm and evdoDbm,
			// others zero gsmDbm.
			if (SSService.gsmMode) {
				SSService.cdmaDbm = 0;
				SSService.evdoDbm = 0;
			} else {
				SSService.gsmDbm = 0;
			}
		}
		// Fields are joined by &, such as true&-93&0&0, and UpdateBroadcastThread sends this
		// string in its UPDATE_ALL broadcast.
		SSService.signalMsg = SSService.gsmMode + "&" + String.valueOf(SSService.gsmDbm) + "&"
				+ String.valueOf(SSService.cdmaDbm) + "&" + String.valueOf(SSService.evdoDbm);
		int nWellness = 0;
		if (SSService.lteMode) {
			service.lastSignalText = String.valueOf(SSService.gsmDbm) + "dbm";
			nWellness = SSService.gsmDbm;
		} else if (SSService.gsmMode) {
			service.lastSignalText = String.valueOf(SSService.gsmDbm) + "dbm";
			nWellness = SSService.gsmDbm;
		} else {
			service.lastSignalText = String.valueOf(SSService.cdmaDbm) + "dbm";
			nWellness = SSService.cdmaDbm;
		}
		// Kept as a positive magnitude, so a smaller number means a stronger signal; example
		// outside LTE: -93 dBm becomes 93, which falls in the normal band, level 2.
		nWellness = Math.abs(nWellness);
		SSService.signalStrength = nWellness;
		// Seeded only on a call where it is still 0; it is not updated here afterwards.
		if (SSService.lastSignalStrength == 0)
			SSService.lastSignalStrength = SSService.signalStrength;
		if (SSService.lteMode) {
			// LTE bands by magnitude: above 120 bad (0), 113–120 poor (1), 106–112 normal (2),
			// 97–105 good (3), 89–96 excellent (4), 88 or less excellent2 (5); e.g. -100 dBm gives
			// level 3.
			if (nWellness > 120) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources()
								.getString(R.string.signalBad);
				SSService.signalLevel = 0;
			} else if (nWellness <= 120 && nWellness > 112) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalPoor);
				SSService.signalLevel = 1;
			} else if (nWellness <= 112 && nWellness > 105) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalNormal);
				SSService.signalLevel = 2;
			} else if (nWellness <= 105 && nWellness > 96) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalGood);
				SSService.signalLevel = 3;
			} else if (nWellness <= 96 && nWellness > 88) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalExcellent);
				SSService.signalLevel = 4;
			} else if (nWellness <= 88) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalExcellent2);
				SSService.signalLevel = 5;
			}
		} else {
			// Exactly 120 or 1 means no signal. The bands are 104–113 bad, 94–103 poor, 84–93
			// normal, 74–83 good, 64–73 excellent and 63 or less excellent2. Other magnitudes,
			// such as 114–119, keep the previous text and signalLevel.
			if (nWellness == 120 || nWellness == 1) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(R.string.signalNON);
				SSService.signalLevel = 0;
			} else if (nWellness <= 113 && nWellness > 103) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(R.string.signalBad);
				SSService.signalLevel = 0;
			} else if (nWellness <= 103 && nWellness > 93) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalPoor);
				SSService.signalLevel = 1;
			} else if (nWellness <= 93 && nWellness > 83) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalNormal);
				SSService.signalLevel = 2;
			} else if (nWellness <= 83 && nWellness > 73) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalGood);
				SSService.signalLevel = 3;
			} else if (nWellness <= 73 && nWellness > 63) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalExcellent);
				SSService.signalLevel = 4;
			} else if (nWellness <= 63) {
				SSService.networkDetailText = service.lastSignalText
						+ service.getResources().getString(
								R.string.signalExcellent2);
				SSService.signalLevel = 5;
			}
		}
		// Every strength update refreshes the text, starts the repair thread and records the
		// signal, at most one record every 30 s.
		SSService.updateSignalText(service, service.telephonyManager);
		// These three calls run on every update that gets past the early returns for unknown or
		// out-of-range ASU readings.
		service.startSignalRefreshThread();
		service.recordSignal(service, true, true);
		super.onSignalStrengthsChanged(signalStrength);
	}
}
