/*
 * Robolectric tests for the timed power-saving events that SSBootBroadcast handles. Each test
 * stores schedule variables, delivers startSavePower or stopSavePower through fire, then checks
 * the stored SavePowerFlag, the FromStartStopListen extra of the last service broadcast, the
 * Wi-Fi, Bluetooth and GPS effects, and the rescheduled alarm. setUp switches Wi-Fi and Bluetooth
 * on through the shadows so that turning them off can be seen. It also saves IsFixMode 1 and an
 * enabled daily schedule from 21:00 to 6:00, which tests override. The database is reset before
 * and after every test so stored variables never carry over.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.BootTest.MINUTE;
import static com.selsalor.signalservo.BootTest.alarm;
import static com.selsalor.signalservo.BootTest.app;
import static com.selsalor.signalservo.BootTest.deliver;
import static com.selsalor.signalservo.BootTest.hm;
import static com.selsalor.signalservo.BootTest.minuteNow;
import static com.selsalor.signalservo.BootTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavePowerAlarmTest {

    WifiManager wifi;
    BluetoothAdapter bluetooth;

    @Before
    public void setUp() throws Exception {
        new BootTest().freshDatabase();
        wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // radio mode 1 (setRadio): modes 0 and 2 run su on this SDK
        SignalReportHelper.savePrefInt(app(), "SystemParm", "IsFixMode", 1);
        set("iSavePower", "1");
        set("iCycleset", "1");
        set("lStartTime", "21:00");
        set("lStopTime", "6:00");
    }

    @After
    public void tearDown() throws Exception {
        new BootTest().freshDatabase();
    }

    /** The event for an action, as its alarm sends it to SSBootBroadcast. */
    static void fire(String action) throws Exception {
        // Tests store the current minute as the start or stop time before calling this, because an
        // event outside its scheduled minute is dropped, as the weekly test shows.
        deliver(new Intent(app(), SSBootBroadcast.class).setAction(action));
    }

    /** Today at "HH:mm", in ms. */
    static long today(String hm) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Puts today's date in front of the time string and parses both with one pattern, so
        // "21:30" becomes today 21:30:00.000 local time; the zero seconds match the minute-exact
        // triggers compared against it. The parameter shadows the statically imported hm.
        return f.parse(new SimpleDateFormat("yyyy-MM-dd ").format(System.currentTimeMillis()) + hm).getTime();
    }

    /** The FromStartStopListen value of the last broadcast to the service. */
    static int lastServiceCommand() {
        // Walks the recorded broadcasts newest first so the latest start or stop command wins; -1
        // means no such broadcast was sent or it lacked the extra.
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--)
            if ("com.selsalor.signalservo.SSService".equals(sent.get(i).getAction()))
                return sent.get(i).getIntExtra("FromStartStopListen", -1);
        return -1;
    }

    static boolean gpsToggleSent() {
        // Searches the whole broadcast history, so once the custom:3 toggle has been sent this
        // stays true for the rest of the test.
        for (Intent i : shadowOf(app()).getBroadcastIntents())
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("SettingsAppWidgetProvider")
                    && "custom:3".equals(String.valueOf(i.getData())))
                return true;
        return false;
    }

    @Test
    public void startAlarmAppliesThePlansAndStopAlarmUndoesThemEachSetAgainForTheNextDay() throws Exception {
        for (int plan = 0; plan < 4; plan++) set("SavePlan" + plan, "1");

        String start = minuteNow();
        set("lStartTime", start);
        fire("startSavePower");
        // SavePowerFlag reads 1 while saving is active and 2 after the stop; the service gets
        // command 1 for start and 2 for stop.
        assertEquals("1", SignalReportHelper.loadVariable(app(), "SavePowerFlag"));
        assertEquals(1, lastServiceCommand());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertFalse(gpsToggleSent()); // GPS is off here already
        // Daily cycle: the next start is the same minute tomorrow, e.g. today 21:30 plus 1440
        // minutes.
        assertEquals(today(start) + 24 * 60 * MINUTE, alarm("startSavePower").triggerAtTime);

        // Read again rather than reusing start, since the minute may have turned while the start
        // ran.
        String stop = minuteNow();
        set("lStopTime", stop);
        fire("stopSavePower");
        assertEquals("2", SignalReportHelper.loadVariable(app(), "SavePowerFlag"));
        assertEquals(2, lastServiceCommand());
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetooth.isEnabled());
        assertTrue(gpsToggleSent());
        assertEquals(today(stop) + 24 * 60 * MINUTE, alarm("stopSavePower").triggerAtTime);
        // Stopping restores the radios but leaves the schedule itself switched on.
        assertEquals("1", SignalReportHelper.loadVariable(app(), "iSavePower"));
    }

    @Test
    public void weeklyWaitsForTheNextChosenWeekdayAndAnAlarmOutsideItsMinuteIsDropped() throws Exception {
        set("SavePlan0", "2");
        set("SavePlan1", "1");
        set("iCycleset", "2");
        // Today is chosen as sWeekSet with Monday as 1 through Sunday as 7, so Sunday maps to 7
        // and Tuesday, 3 in Calendar, maps to 2.
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK); // 1 = Sunday
        set("sWeekSet" + (day == 1 ? 7 : day - 1), "1");

        String start = minuteNow();
        set("lStartTime", hm(-2));
        // The stored start is not the current minute here, so the event is dropped: Wi-Fi stays on
        // and no new start alarm is set.
        fire("startSavePower");
        assertTrue(wifi.isWifiEnabled());
        assertNull(alarm("startSavePower"));

        set("lStartTime", start);
        fire("startSavePower");
        assertFalse(wifi.isWifiEnabled());
        // Weekly cycle with only today chosen: the next start is seven days on, e.g. today 08:15
        // plus 10080 minutes.
        assertEquals(today(start) + 7 * 24 * 60 * MINUTE, alarm("startSavePower").triggerAtTime);

        set("iSavePower", "2");
        // iSavePower is now 2, so the schedule is off; Wi-Fi is switched on again so that an
        // in-minute start can be seen to leave it alone.
        wifi.setWifiEnabled(true);
        set("lStartTime", minuteNow());
        fire("startSavePower");
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void aCallDefersTheStartUntilThePhoneIsIdleAgain() throws Exception {
        set("SavePlan0", "2");
        set("SavePlan1", "1");
        set("lStopTime", "23:59");
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // An off-hook call is set on the shadow and announced with the phone-state broadcast, so
        // the start below arrives during a call.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));

        while ("23:59".equals(minuteNow())) Thread.sleep(1000); // the start must fall before the stop
        String start = minuteNow();
        set("lStartTime", start);
        fire("startSavePower");
        assertTrue(wifi.isWifiEnabled());
        assertEquals(today(start) + 24 * 60 * MINUTE, alarm("startSavePower").triggerAtTime);

        // Going idle alone applies the deferred start: no alarm fires, yet Wi-Fi is turned off.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void switchingThePlanOffOnTheSettingsScreenClearsTheAlarmsInTheReceiver() throws Exception {
        ActivityController<SavePower_activity> screen = Robolectric.buildActivity(SavePower_activity.class).setup();
        CheckBox onOff = screen.get().findViewById(R.id.checkBoxIs);
        assertTrue(onOff.isChecked());
        onOff.performClick();
        screen.pause().stop().destroy();
        // Unchecking and leaving the screen records a broadcast with the SSBootBroadcast action;
        // the last one is kept to replay once the alarms exist again.
        Intent clear = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents())
            if ("com.selsalor.signalservo.SSBootBroadcast".equals(i.getAction())) clear = i;

        set("iSavePower", "1");
        set("lStartTime", hm(60));
        set("lStopTime", hm(120));
        // With the schedule enabled again, the boot event re-arms both alarms, so the replayed
        // clear has something to remove.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(alarm("startSavePower") != null && alarm("stopSavePower") != null);

        // The replayed intent must reach SSBootBroadcast alone, and it cancels both alarms even
        // though iSavePower is back to 1.
        assertEquals(java.util.Collections.singletonList(SSBootBroadcast.class.getName()), deliver(clear));
        assertNull(alarm("startSavePower"));
        assertNull(alarm("stopSavePower"));
    }

    @Test
    public void theStopAlarmReturnsBeforeTheRadioWait() throws Exception {
        set("lStopTime", minuteNow());
        // Within five seconds the stop event must have returned with command 2 already sent, so
        // any wait for the radios happens after it returns.
        long t = System.currentTimeMillis();
        fire("stopSavePower");
        assertTrue(System.currentTimeMillis() - t < 5000);
        assertEquals(2, lastServiceCommand());
    }
}
