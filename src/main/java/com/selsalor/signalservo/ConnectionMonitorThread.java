/*
 * Background thread that wakes once a second and, from the shared SSService state, decides when to
 * start a signal repair or call setAirplaneModeByVersion with false. Each tick reads static flags
 * (fixSignal, listenMode, isBoot, inCall, serviceState) and service fields (messageSent,
 * retryCount, bBootRun), and keeps its own counters between ticks. Three checks run in order: a
 * boot-time no-service watchdog that can reboot, a mobile-data check that calls repairSignal after
 * a sustained failure, and power-off checks that set needRepair.
 */
package com.selsalor.signalservo;

import android.os.Build;
import android.telephony.ServiceState;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ConnectionMonitorThread extends Thread {
	/**
	 * busyCount counts power-off ticks while a repair message is sent, readyCount power-off ticks
	 * while none is; each resets on a non-power-off tick under its own message condition.
	 */
	private int busyCount = 0;
	private int readyCount = 0;
	private int connectionType = 0;
	/**
	 * Seconds seen with connectionType 1, capped at 10; it must reach 3 before errorCount can
	 * grow.
	 */
	private int connectedSeconds = 0;
	private int errorCount = 0;
	private boolean needRepair = false;
	private boolean mobileDataOn = false;
	private long nowTime = 0;
	private long lastTime = 0;
	private String errorText = null;
	/**
	 * Consecutive seconds without service outside a call, counted only while isBoot is 1.
	 */
	private int idleSeconds = 0;
	final SSService service;

	ConnectionMonitorThread(SSService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (service.serviceRunning) {
			SSService.sleepQuietly(service, 1000L);
			// fixSignal 2 or listenMode 1 pauses monitoring and resets counters. Either way the
			// thread ends once serviceRunning is false.
			if (SSService.fixSignal == 2 || SSService.listenMode == 1) {
				busyCount = 0;
				readyCount = 0;
				connectedSeconds = 0;
				errorCount = 0;
				idleSeconds = 0;
				needRepair = false;
			} else {
				// serviceRunning can be cleared during the sleep above; returning here ends the
				// thread without running one more tick.
				if (!service.serviceRunning) {
					return;
				}
				if (SSService.isBoot == 1) {
					if (SSService.serviceState != ServiceState.STATE_IN_SERVICE && SSService.inCall == 0) {
						idleSeconds++;
					} else {
						idleSeconds = 0;
					}
					// The equality test requests a reboot once, at the 120th straight second;
					// later seconds do not repeat it unless the count resets first.
					if (idleSeconds == 120) {
						SignalReportHelper.rebootDevice();
					}
				}
				connectionType = SignalReportHelper.getNetworkType(service);
				mobileDataOn = SignalReportHelper.isMobileDataOn(service);
				// Runs only with isMOBILEDATA 1, no repair message sent, mobile data on, in
				// service and no call; any other tick resets both data counters.
				if (SSService.isMOBILEDATA == 1 && !service.messageSent && mobileDataOn
						&& SSService.serviceState == ServiceState.STATE_IN_SERVICE
						&& SSService.inCall == 0) {
					if (connectionType == 1) {
						connectedSeconds++;
						if (connectedSeconds >= 10)
							connectedSeconds = 10;
					}
					// After at least three connectionType 1 seconds, eight seconds in a row with a
					// type outside 1..5 count as a connection failure. serviceState is then forced to
					// 2 and a repair starts.
					if (connectedSeconds >= 3 && connectionType != 1 && connectionType != 2
							&& connectionType != 3 && connectionType != 4
							&& connectionType != 5) {
						errorCount++;
					} else {
						errorCount = 0;
					}
					// Example: after three type-1 seconds, eight ticks in a row with type 0 take
					// errorCount from 1 to 8 and trigger this; a type in 1..5 on any of them
					// resets it to 0.
					if (errorCount >= 8) {
						errorCount = 0;
						connectedSeconds = 0;
						service.serviceLost = true;
						service.sendStatusBarMessage(2);
						errorText = service.getResources().getString(
								R.string.noConnectService);
						service.saveLog(errorText + "["
								+ service.lastSignalText + "]", 5);
						StatService.onEvent(service, "STATE_CONNECT_ERR",
								errorText, 1);
						SSService.serviceState = ServiceState.STATE_EMERGENCY_ONLY;
						service.repairSignal();
						// Skips the power-off checks below for this tick.
						continue;
					}
				} else {
					connectedSeconds = 0;
					errorCount = 0;
				}

				if (service.messageSent && SSService.serviceState == ServiceState.STATE_POWER_OFF) {
					busyCount++;
				}
				if (service.messageSent && SSService.serviceState != ServiceState.STATE_POWER_OFF) {
					busyCount = 0;
				}
				if (!service.messageSent && SSService.serviceState == ServiceState.STATE_POWER_OFF) {
					readyCount++;
				}
				if (!service.messageSent && SSService.serviceState != ServiceState.STATE_POWER_OFF) {
					readyCount = 0;
				}
				// sLastLogText must parse with this same pattern. On a parse error the earlier time
				// value is reused. Times are compared in whole seconds.
				if (readyCount >= 6 && SSService.serviceState == ServiceState.STATE_POWER_OFF
						&& SSService.sLastLogText != null
						&& !"".equals(SSService.sLastLogText)) {
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss:SSS");
					String logTime = format.format(new Date());
					try {
						nowTime = format.parse(logTime).getTime() / 1000;
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						lastTime = format.parse(SSService.sLastLogText).getTime() / 1000;
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (nowTime - lastTime <= 600)
						needRepair = true;
				}
				// Later rules win: busyCount sets the flag, a retryCount of 9 or more clears it,
				// then power off during a boot run or a leftover busyCount with no message sent
				// sets it again.
				if (busyCount >= 1)
					needRepair = true;
				if (busyCount >= 1 && service.retryCount >= 9) {
					needRepair = false;
				}
				if (service.bBootRun
						&& SSService.serviceState == ServiceState.STATE_POWER_OFF) {
					needRepair = true;
				}
				if (!service.messageSent && busyCount != 0) {
					needRepair = true;
				}
				// The airplane-mode call is made for fixMode 2 on any SDK, or fixMode 0 or 1 below
				// API 21; the counters and the flag reset either way.
				if (needRepair) {
					SSService.sleepQuietly(service, 500);
					if ((Build.VERSION.SDK_INT < 21 && SSService.fixMode == 0)
							|| (Build.VERSION.SDK_INT < 21 && SSService.fixMode == 1)
							|| SSService.fixMode == 2) {
						SSService.setAirplaneModeByVersion(service, SSService.fixMode, false);
					}
					busyCount = 0;
					readyCount = 0;
					needRepair = false;
				}
			}
		}
	}
}
