/*
 * Exercises the service's broadcast receiver. Each setting extra sent with the service action must
 * reach its static field, and the status-bar switch decides whether a restore adds a notification.
 * Screen off must turn Wi-Fi off and schedule the sleep alarm, and screen on must undo both. The
 * cmd values must start the watchdog, pause and resume status data and stop the service, and a
 * listen command must return at once while repair stays off during its wait. Every broadcast is
 * followed by a main-looper idle.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.view.MotionEvent;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the settings receiver of the service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {
    ServiceHarness h;

    @Before
    public void setUp() throws Exception {
        h = new ServiceHarness();
    }

    @After
    public void tearDown() throws Exception {
        h.stop();
    }

    @Test
    public void everySettingExtraReachesItsField() throws Exception {
        h.start();
        // Non-zero counts so the FromEventClear broadcast at the end can be seen to zero both.
        SSService.iEventCount = 5;
        SSService.iSignalCount = 6;
        h.send(new Intent(ServiceHarness.ACTION).putExtra("FromSettingLostRingType", "content://ring/1"));
        h.send(new Intent(ServiceHarness.ACTION).putExtra("FromSettingRestorRingType", "content://ring/2"));
        h.send(new Intent(ServiceHarness.ACTION).putExtra("FromSettingBaseChangeRingType", "content://ring/3"));
        // keys and values run in parallel: "FromSetting" + keys[i] carries values[i]. Several
        // fields are named unlike their keys, so the asserts below give the mapping, e.g.
        // FixSignalSleepCycle 60 lands in iReconnectNetSleepType.
        String[] keys = {"RunIcon", "RunIconType", "FixSignal", "FixSignalSleep", "FixSignalSleepCycle",
            "RingIntervalTime", "GPSTraceSignal", "NeedMute", "FixTriggerTime", "FixMode", "Airplane", "DataFix",
            "RebootFix", "EnableToReport", "NowTodoReport", "LostRing", "LostShake", "LostLed", "RestorRing",
            "RestorShake", "RestorLed", "BaseChangeRing", "BaseChangeShake", "BaseChangeLed", "AllowStatuBarRemind"};
        int[] values = {1, 1, 2, 1, 60, 30, 1, 3, 5, 1, 1, 2, 2, 2, 5, 2, 1, 2, 1, 2, 2, 1, 2, 1, 2};
        for (int i = 0; i < keys.length; i++) {
            h.send("FromSetting" + keys[i], values[i]);
        }
        h.send("FromBaseSNeedMute", 1);
        h.send("FromEventClear", 0);

        assertEquals("content://ring/1", SSService.lostRingType);
        assertEquals("content://ring/2", SSService.restoreRingType);
        assertEquals("content://ring/3", SSService.baseChangeRingType);
        assertEquals(1, SSService.runIcon);
        assertEquals(1, SSService.iColor);
        assertEquals(2, SSService.fixSignal);
        assertEquals(1, SSService.iReconnectNetSleep);
        assertEquals(60, SSService.iReconnectNetSleepType);
        assertEquals(30, SSService.iRingIntervalTime);
        assertEquals(1, SSService.isUseGps);
        assertEquals(3, SSService.isNeedMute);
        assertEquals(5, SSService.iReconnectNetCount);
        assertEquals(1, SSService.fixMode);
        assertEquals(1, SSService.isAirplaneCancel);
        assertEquals(2, SSService.isMOBILEDATA);
        assertEquals(2, SSService.isBoot);
        assertEquals(2, SSService.bLocationOTAO);
        // The report counter must stand at least 5 above reportInterval, 21605 with the harness
        // value.
        assertTrue(h.service.reportTicks >= SSService.reportInterval + 5);
        assertEquals(2, SSService.isLostSignal);
        assertEquals(1, SSService.isLostShake);
        assertEquals(2, SSService.isLostLed);
        assertEquals(1, SSService.isSignalRestor);
        assertEquals(2, SSService.isSignalRestorShake);
        assertEquals(2, SSService.isSignalRestorLed);
        assertEquals(1, SSService.isRemindSignalChange);
        assertEquals(2, SSService.isRemindSignalShake);
        assertEquals(1, SSService.isRemindSignalLed);
        assertEquals(2, SSService.isStatusBarRemind);
        // FromBaseSNeedMute lands in iAlwaysMute, apart from FromSettingNeedMute, which set
        // isNeedMute.
        assertEquals(1, SSService.iAlwaysMute);
        assertEquals(0, SSService.iEventCount + SSService.iSignalCount);
    }

    @Test
    public void theStatusBarRemindSwitchGovernsTheRestoreNote() throws Exception {
        h.pref("IsFixSignal", 2);
        h.start();
        NotificationManager nm = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        h.state(ServiceState.STATE_IN_SERVICE);
        // A loss and restore with the switch unset leave two notifications in the shade.
        assertEquals(2, shadowOf(nm).size());
        h.send("FromSettingAllowStatuBarRemind", 2);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        h.state(ServiceState.STATE_IN_SERVICE);
        // After switching it to 2, another loss and restore add nothing and the count stays 2.
        assertEquals(2, shadowOf(nm).size());
    }

    @Test
    public void screenOffSchedulesTheSleepFixAndSavesPowerAndScreenOnUndoesIt() throws Exception {
        // Both switches set, so screen off should schedule the sleep fix and turn Wi-Fi off.
        h.pref("IsFixSignalSleepNew", 1);
        SignalReportHelper.saveVariable(h.app, "iSavePowerSleep", "1");
        WifiManager wifi = (WifiManager) h.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        h.start();
        h.send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(h.service.screenOff);
        assertFalse(wifi.isWifiEnabled());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) h.app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals("startSleepService", shadowOf(alarm.operation).getSavedIntent().getAction());
        // The sleep alarm is due about 100 s from now, give or take 5 s.
        assertEquals(100000, alarm.triggerAtTime - System.currentTimeMillis(), 5000);

        // Screen on stops SleepServer, turns Wi-Fi back on and toasts the openWLANNetwork text.
        h.send(new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(h.service.screenOff);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(SleepServer.class.getName(), shadowOf(h.app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(h.app.getString(R.string.openWLANNetwork)));
    }

    @Test
    public void commandsStartTheWatchdogPauseAndRefreshTheStatusDataAndStopTheService() throws Exception {
        SSService s = h.start();
        // cmd 1 pauses status data: after a -85 reading the notification icon still moves to index
        // 85, yet Signal_data stays empty until cmd 2 resumes it.
        h.send("cmd", 3);
        assertTrue(s.bCheckExceptionThread);
        h.send("cmd", 1);
        SignalReportHelper.saveVariable(h.app, "Signal_data", "");
        h.gsm(-85);
        assertTrue(ServiceHarness.waitFor(() -> shadowOf((NotificationManager) h.app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(0).icon == SSService.signalIconIdsAware[85]));
        assertEquals("", h.var("Signal_data"));
        h.send("cmd", 2);
        assertTrue(ServiceHarness.waitFor(() -> "true&-85&0&0".equals(h.var("Signal_data"))));

        // cmd 0 makes the service stop itself and cancel notification 0; after destroy no further
        // start is requested and every watchdog thread must end.
        h.send("cmd", 0);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertNull(shadowOf((NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
        h.controller.destroy();
        h.controller = null;
        assertNull(shadowOf(h.app).getNextStartedService());
        assertTrue(ServiceHarness.waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof ConnectionMonitorThread && !h.before.contains(t) && t.isAlive()) {
                    return false;
                }
            }
            return true;
        }));
    }

    @Test
    public void theGpsTraceToggleHasItsOwnKey() throws Exception {
        h.pref("IsNeedMute", 3);
        h.start();
        // A tap on the trace screen's GPS switch sets isUseGps to 1 while isNeedMute keeps the 3
        // from preferences, so the two use separate keys.
        TraceSignal_activity trace = Robolectric.buildActivity(TraceSignal_activity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        trace.findViewById(R.id.switch_gps_btn).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ServiceHarness.idle();
        assertEquals(1, SSService.isUseGps);
        assertEquals(3, SSService.isNeedMute);
    }

    @Test
    public void listenCommand3ReturnsAtOnceAndListensAgainAfterItsWait() throws Exception {
        h.start();
        long t = System.currentTimeMillis();
        // The listen command must return within 5 s; fixSignal reads 2 during its wait and falls
        // to 0 once listening resumes.
        h.send("FromStartStopListen", 3);
        assertTrue(System.currentTimeMillis() - t < 5000);
        assertEquals(2, SSService.fixSignal); // no repair while the radio comes back
        assertTrue(ServiceHarness.waitFor(() -> SSService.fixSignal == 0));
    }
}
