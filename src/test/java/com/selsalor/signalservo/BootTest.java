/*
 * Robolectric tests of what the boot receiver does on BOOT_COMPLETED: whether it starts SSService
 * and records BootRunState, and which power-saving alarms it schedules from the saved schedule
 * settings. It also holds helpers that other tests import. deliver hands an intent to each
 * manifest receiver directly, set writes a setting, hm and minuteNow build clock times, and alarm
 * finds a pending alarm by action. The database singleton is cleared before and after every test,
 * so no state crosses tests.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    /**
     * Milliseconds per minute. Alarm offsets are divided by it so they can be compared in whole
     * minutes.
     */
    static final long MINUTE = 60_000L;

    /** The app's database helper is a process-wide singleton: each test gets its own database. */
    @Before
    @After
    public void freshDatabase() throws Exception {
        // Nulls the private static instance field by reflection, so the next getInstance call
        // makes a new helper instead of reusing the last test's.
        Field f = SignalLogHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Hands an intent to the receivers that the manifest names for it, as the system does (Robolectric
     * delivers no broadcast to a manifest receiver), and returns their names.
     */
    static List<String> deliver(Intent intent) throws Exception {
        List<String> names = new ArrayList<>();
        // Resolves receivers from the manifest and calls onReceive on the test thread, each on a
        // new instance from its no-argument constructor. The returned names let callers check that
        // only the expected receiver matched.
        for (ResolveInfo r : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            names.add(r.activityInfo.name);
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app(), intent);
        }
        // Runs whatever the receivers posted to the main looper, so started services and alarms
        // are recorded before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    static void set(String name, String value) {
        SignalReportHelper.saveVariable(app(), name, value);
    }

    /** "HH:mm" of now plus the given minutes. */
    /** A time as the schedule's time pickers store it: "H:m", unpadded. */
    static String hm(long plusMinutes) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + plusMinutes * MINUTE);
        // Seconds are dropped and the day rolls over. At 23:30, hm(60) gives "0:30", and at 9:05,
        // hm(0) gives "9:5".
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    /** The current minute as hm gives it, with at least 5 s of it left. */
    static String minuteNow() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 55) Thread.sleep(500);
        return hm(0);
    }

    /** The pending alarm that sends this action to SSBootBroadcast, or null. */
    static ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm a : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // The alarm's PendingIntent keeps the intent it was built from. Both the action and
            // the receiver class must match, and the first such alarm is returned.
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (action.equals(i.getAction()) && SSBootBroadcast.class.getName().equals(i.getComponent().getClassName()))
                return a;
        }
        return null;
    }

    @Test
    public void bootStartsTheServiceAndSetsTheNightPlanAgain() throws Exception {
        set("iSavePower", "1");
        set("iCycleset", "1");
        set("lStartTime", hm(60));
        set("lStopTime", hm(-60));
        long now = System.currentTimeMillis();

        assertEquals(Collections.singletonList(SSBootBroadcast.class.getName()),
                deliver(new Intent(Intent.ACTION_BOOT_COMPLETED)));

        assertEquals(SSService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(1, SignalReportHelper.getPrefInt(app(), "SystemParm", "BootRunState"));
        // the start comes in an hour, the stop that is past today comes tomorrow
        assertEquals(60, (alarm("startSavePower").triggerAtTime - now) / MINUTE, 1);
        // A stop time an hour ago is already past today, so it goes to tomorrow: 24 h minus 60
        // min, 1380 minutes.
        assertEquals(23 * 60, (alarm("stopSavePower").triggerAtTime - now) / MINUTE, 1);
    }

    @Test
    public void anEmptyCycleIsDailyAtBoot() throws Exception {
        set("iSavePower", "1");
        set("iCycleset", "");
        set("lStartTime", hm(60));
        set("lStopTime", hm(120));
        long now = System.currentTimeMillis();
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With iCycleset empty the start is still set for today, an hour ahead, as with the daily
        // cycle.
        assertEquals(60, (alarm("startSavePower").triggerAtTime - now) / MINUTE, 1);
    }

    @Test
    public void bootRunOffStartsNoServiceAndOnlyAnActivePlanGetsAlarms() throws Exception {
        // IsBootRun 2 keeps boot from starting the service, and BootRunState stays 0. iSavePower 2
        // leaves the plan off, so no alarm is set either.
        SignalReportHelper.savePrefInt(app(), "SystemParm", "IsBootRun", 2);
        set("iSavePower", "2");
        set("iCycleset", "2");
        set("sWeekSet3", "1");
        set("lStartTime", "21:00");
        set("lStopTime", "6:30");
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(0, SignalReportHelper.getPrefInt(app(), "SystemParm", "BootRunState"));
        assertNull(alarm("startSavePower"));

        set("iSavePower", "1");
        // On the second boot the plan is on, but IsBootRun is still 2. It starts no service yet
        // schedules both alarms.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app()).getNextStartedService());
        // weekly: both on the next Wednesday (sWeekSet3), at their own times
        long now = System.currentTimeMillis();
        for (String[] a : new String[][] {{"startSavePower", "21:00"}, {"stopSavePower", "06:30"}}) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm(a[0]).triggerAtTime);
            assertEquals(Calendar.WEDNESDAY, at.get(Calendar.DAY_OF_WEEK));
            // "6:30" is stored unpadded, but the alarm time is formatted as HH:mm, hence "06:30".
            assertEquals(a[1], new SimpleDateFormat("HH:mm").format(at.getTime()));
            // Each alarm lies strictly after now and at most seven days ahead, the span of one
            // weekly cycle.
            assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + 7 * 24 * 60 * MINUTE);
        }
    }
}
