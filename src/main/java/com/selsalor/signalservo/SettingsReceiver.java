/*
 * Receives broadcasts for the running service and applies them to its shared state. Wi-Fi connect
 * and screen on or off events adjust report timing, the sleep alarm, listening and power saving.
 * After that, every settings extra present in the intent is copied into its static field on
 * SSService; an int of -1 or a missing string leaves the field as it was. Some extras act at once:
 * the run icon, start or stop listening, GPS tracing and the cmd codes, the last of which can stop
 * the service. Extras are read in a fixed order, so one intent may carry several.
 */
package com.selsalor.signalservo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.Calendar;

class SettingsReceiver  extends BroadcastReceiver {
    /**
     * These fields only carry values between the steps of one onReceive call. They are reset or
     * overwritten on each broadcast.
     */
    AlarmManager alarmManager;
    Intent alarmIntent;
    PendingIntent pendingIntent;
    final SSService service;
    int intExtra = 0;
    String stringExtra = null;

    SettingsReceiver(SSService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        alarmManager = null;
        alarmIntent = null;
        pendingIntent = null;

        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            Parcelable networkInfoExtra = intent.getParcelableExtra("networkInfo");

            if (networkInfoExtra != null) {
                NetworkInfo.State state = ((NetworkInfo) networkInfoExtra).getState();

                // Sets reportTicks three short of reportInterval, for example 57 when the interval
                // is 60.
                if (state == NetworkInfo.State.CONNECTED)
                    this.service.reportTicks = (SSService.reportInterval - 3L);
            }
        }

        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            this.service.screenOff = true;

            if ((SSService.iReconnectNetSleep == 1) && (SSService.listenMode != 1)) {
                // Each screen-off with reconnect sleep on and listening not stopped adds 100
                // seconds, capped at 300: from 0 it goes to 100, then 200, then 300, and it stays
                // there. In this receiver the base only returns to 0 when the sleep cycle setting
                // is 0.
                SSService.fixSleepBase = (100 + SSService.fixSleepBase);

                if (SSService.fixSleepBase >= 300)
                    SSService.fixSleepBase = 300;

                // Request code 0 and no flags reuse the same PendingIntent, so the alarm set here
                // replaces any earlier one still pending.
                this.alarmIntent = new Intent(this.service, SSBootBroadcast.class);
                this.alarmIntent.setAction("startSleepService");
                this.pendingIntent = PendingIntent.getBroadcast(this.service, 0, this.alarmIntent, 0);
                // For example, with cycle 0 and base 200 the alarm fires 200 seconds from now;
                // with a cycle of 600 it fires in 600 seconds whatever the base.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                // A nonzero fixed cycle replaces the growing delay.
                if (SSService.iReconnectNetSleepType == 0)
                    calendar.add(Calendar.SECOND, SSService.fixSleepBase);
                else
                    calendar.add(Calendar.SECOND, SSService.iReconnectNetSleepType);

                this.alarmManager = ((AlarmManager) this.service.getSystemService("alarm"));
                // RTC_WAKEUP schedules against wall-clock time and wakes the device.
                this.alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), this.pendingIntent);
            }

            // Power saving is entered on every screen-off, whether or not an alarm was set.
            this.service.configStore.enterSleepSavePower(this.service);
        } else {
            if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                // Clearing screenOff first lets threads such as SignalRefreshThread and
                // SignalPollThread log and refresh again.
                this.service.screenOff = false;
                this.service.sendStatusBarMessage(1);

                // SleepServer is stopped as the screen comes back on, but only when reconnect
                // sleep is enabled.
                if (SSService.iReconnectNetSleep == 1)
                    context.stopService(new Intent(context, SleepServer.class));

                // Re-subscribes only when listening is on, the phone lacks normal service, no message
                // was sent, fixSignal is not 2 and the limit is not reached. Mask 0 unsubscribes;
                // after 500 ms the 289 mask subscribes again.
                if ((SSService.listenMode != 1) && (SSService.serviceState != ServiceState.STATE_IN_SERVICE) && (!this.service.messageSent) && (SSService.fixSignal != 2) && (!this.service.configStore.isFcLimitReached(this.service))) {
                    this.service.telephonyManager.listen(this.service.phoneSignalListener, PhoneStateListener.LISTEN_NONE);
                    // The pause runs on the thread that delivers this broadcast and holds up the
                    // rest of onReceive for that time.
                    this.service.sleepQuietly(500L);
                    this.service.telephonyManager.listen(this.service.phoneSignalListener, 289);
                }

                // Called on every screen-on, matching enterSleepSavePower on every screen-off.
                this.service.configStore.restoreSleepSavePower(this.service);
            }
        }

        // The settings extras are checked on every broadcast, screen events included; a missing
        // ring string keeps the current URI.
        this.stringExtra = intent.getStringExtra("FromSettingLostRingType");

        if (this.stringExtra != null)
            SSService.lostRingType = this.stringExtra;

        this.stringExtra = intent.getStringExtra("FromSettingRestorRingType");

        if (this.stringExtra != null)
            SSService.restoreRingType = this.stringExtra;

        this.stringExtra = null;
        // -1 is the "not sent" default, so no setting in this receiver can ever be set to -1.
        this.intExtra = intent.getIntExtra("FromSettingRunIcon", -1);

        if (this.intExtra != -1) {
            SSService.runIcon = this.intExtra;

            // Run icon 2 removes the notification at once; any other value reposts it so the new
            // icon choice shows right away.
            if (SSService.runIcon == 2)
                this.service.cancelNotification();
            else
                this.service.sendStatusBarMessage(1);
        }

        this.intExtra = intent.getIntExtra("FromSettingRunIconType", -1);

        if (this.intExtra != -1)
            SSService.iColor = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingFixSignal", -1);

        if (this.intExtra != -1)
            SSService.fixSignal = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingFixSignalSleep", -1);

        if (this.intExtra != -1)
            SSService.iReconnectNetSleep = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingFixSignalSleepCycle", -1);

        if (this.intExtra != -1) {
            SSService.iReconnectNetSleepType = this.intExtra;

            // A cycle of 0 goes back to the growing delay, so the base restarts at 0 and the next
            // qualifying screen-off waits 100 seconds.
            if (SSService.iReconnectNetSleepType == 0)
                SSService.fixSleepBase = 0;
        }

        this.intExtra = intent.getIntExtra("FromSettingRingIntervalTime", -1);

        if (this.intExtra != -1)
            SSService.iRingIntervalTime = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingNeedMute", -1);

        if (this.intExtra != -1)
            SSService.isNeedMute = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingFixTriggerTime", -1);

        if (this.intExtra != -1) {
            SSService.iReconnectNetCount = this.intExtra;

            // A value of 0 is replaced by 3, so this path never leaves the trigger count at 0.
            if (SSService.iReconnectNetCount == 0)
                SSService.iReconnectNetCount = 3;
        }

        this.intExtra = intent.getIntExtra("FromSettingFixMode", -1);

        if (this.intExtra != -1)
            SSService.fixMode = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingAirplane", -1);

        if (this.intExtra != -1)
            SSService.isAirplaneCancel = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingDataFix", -1);

        if (this.intExtra != -1)
            SSService.isMOBILEDATA = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingRebootFix", -1);

        if (this.intExtra != -1)
            SSService.isBoot = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingEnableToReport", -1);

        if (this.intExtra != -1)
            SSService.bLocationOTAO = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingNowTodoReport", -1);

        // The sent value is added to the interval. For example, 5 with an interval of 60 sets
        // reportTicks to 65.
        if (this.intExtra != -1)
            this.service.reportTicks = (SSService.reportInterval + this.intExtra);

        this.intExtra = intent.getIntExtra("FromBaseSNeedMute", -1);

        if (this.intExtra != -1)
            SSService.iAlwaysMute = this.intExtra;

        this.intExtra = intent.getIntExtra("FromStartStopListen", -1);

        if (this.intExtra != -1) {
            // Value 1 stops listening. It unsubscribes and blanks the status text, strength,
            // detail and level, so the notification and the log show no stale signal.
            if (this.intExtra == 1) {
                SignalReportHelper.logMessage(context, "enter KEY_STARTSTOPLISTIEN == 1");
                this.service.telephonyManager.listen(this.service.phoneSignalListener, PhoneStateListener.LISTEN_NONE);
                SSService.listenMode = 1;
                SSService.sStatus = this.service.getResources().getString(2131165603);
                SSService.signalStrength = 0;
                SSService.networkDetailText = "";
                SSService.signalLevel = 0;
                this.service.sendStatusBarMessage(1);
                this.service.logPair("", "");
            } else if (this.intExtra == 2) {
                SignalReportHelper.logMessage(context, "enter KEY_STARTSTOPLISTIEN == 2");
                SignalReportHelper.saveVariable(context, "SavePowerFlag", "2");
                this.service.telephonyManager.listen(this.service.phoneSignalListener, 289);
                SSService.listenMode = 2;
            } else if (this.intExtra == 3) {
                // Value 3 holds fixSignal at 2 while it runs, which also blocks the screen-on
                // re-subscribe above. The old value is kept in a final local so the worker thread
                // can put it back.
                final int savedFixSignal = SSService.fixSignal;
                SSService.fixSignal = 2;
                SignalReportHelper.saveVariable(context, "SavePowerFlag", "2");

                // Airplane mode is toggled for fix mode 2 on any version, and for modes 0 and 1
                // only below API 21; other modes skip it.
                if (((Build.VERSION.SDK_INT < 21) && (SSService.fixMode == 0)) || ((Build.VERSION.SDK_INT < 21) && (SSService.fixMode == 1)) || (SSService.fixMode == 2))
                    this.service.setAirplaneModeByVersion(SSService.fixMode, false);

                // Waits 10000 ms on its own thread before subscribing again with the 289 mask.
                new Thread() { public void run() {
                service.sleepQuietly(10000L);
                service.telephonyManager.listen(service.phoneSignalListener, 289);
                SSService.listenMode = 2;
                SSService.fixSignal = savedFixSignal;
                } }.start();
            }
        }

        this.intExtra = intent.getIntExtra("FromSettingLostRing", -1);

        if (this.intExtra != -1)
            SSService.isLostSignal = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingLostShake", -1);

        if (this.intExtra != -1)
            SSService.isLostShake = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingLostLed", -1);

        if (this.intExtra != -1)
            SSService.isLostLed = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingRestorRing", -1);

        if (this.intExtra != -1)
            SSService.isSignalRestor = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingRestorShake", -1);

        if (this.intExtra != -1)
            SSService.isSignalRestorShake = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingRestorLed", -1);

        if (this.intExtra != -1)
            SSService.isSignalRestorLed = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingBaseChangeRing", -1);

        if (this.intExtra != -1)
            SSService.isRemindSignalChange = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingBaseChangeShake", -1);

        if (this.intExtra != -1)
            SSService.isRemindSignalShake = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingBaseChangeLed", -1);

        if (this.intExtra != -1)
            SSService.isRemindSignalLed = this.intExtra;

        this.stringExtra = intent.getStringExtra("FromSettingBaseChangeRingType");

        if (this.stringExtra != null)
            SSService.baseChangeRingType = this.stringExtra;

        this.intExtra = intent.getIntExtra("FromSettingGPSTraceSignal", -1);

        if (this.intExtra != -1) {
            SSService.isUseGps = this.intExtra;
            // Applies the new GPS choice to the location options at once, not on the next restart.
            this.service.setLocationOption();
        }

        this.intExtra = intent.getIntExtra("FromEventClear", -1);

        // Both counters take the sent value; sending 0 clears them.
        if (this.intExtra != -1)
            SSService.iSignalCount = SSService.iEventCount = this.intExtra;

        this.intExtra = intent.getIntExtra("FromSettingAllowStatuBarRemind", -1);

        if (this.intExtra != -1)
            SSService.isStatusBarRemind = this.intExtra;

        // cmd is read on its own with -1 meaning none; 3 starts the monitor thread.
        int cmd = intent.getIntExtra("cmd", -1);
        if (cmd == 3)
            this.service.startMonitorThread();

        // The Status tab sends 1 when it stops and 2 when it starts: 2 writes its data at once.
        if (cmd == 1)
            this.service.uiStopped = true;
        if (cmd == 2) {
            this.service.uiStopped = false;
            // A fresh SignalPollThread logs the current pair once, unless the screen is off.
            new SignalPollThread(this.service).start();
        }

        // Command 0 unsubscribes, hides the notification and marks the stop for good. These
        // flags are set before stopSelf() so they are in place when the service shuts down.
        if (cmd == 0) {
            this.service.telephonyManager.listen(this.service.phoneSignalListener, PhoneStateListener.LISTEN_NONE);
            this.service.serviceRunning = false;
            this.service.cancelNotification();
            this.service.bStopService = true;
            this.service.stopSelf();
        }
    }
}
