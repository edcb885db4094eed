/*
 * Robolectric tests of the power-saving schedule screen, SavePower_activity. They click its
 * checkboxes and time pickers and read the stored values back with
 * SignalReportHelper.loadVariable, or they seed values and check what the reopened screen shows.
 * Alarms are read from the shadow AlarmManager only after pause, stop and destroy, since leaving
 * the screen is when they are set. Expected weekly trigger times come from next, which computes
 * them with java.time apart from the app.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavePowerScreenTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts on a new phone: the database helper and the screen's static are the app's. */
    @Before
    public void newPhone() throws Exception {
        new BootTest().freshDatabase();
        SavePower_activity.cycleSet = 0;
    }

    /** Opens the schedule as the side menu does (SignalReportHelper.openSavePowerActivity). */
    ActivityController<SavePower_activity> open() {
        // The new-task flag is what Android requires when an activity is started from a
        // non-activity context such as the application.
        Intent intent = new Intent(app, SavePower_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(SavePower_activity.class, intent).setup();
    }

    String var(String name) {
        return SignalReportHelper.loadVariable(app, name);
    }

    static void pickTime(SavePower_activity a, int viewId, int hour, int minute) {
        // Clicking the field opens the picker, which is then taken as the latest dialog; after the
        // time is set and OK pressed, idling the main looper lets the picker's callback update the
        // field and stored variable before the caller reads them.
        a.findViewById(viewId).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarm whose broadcast has this action, or null. */
    ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm al :
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Matches on the action of the PendingIntent's saved intent and returns the first
            // match, so a second alarm with the same action goes unseen.
            if (action.equals(shadowOf(al.operation).getSavedIntent().getAction())) {
                return al;
            }
        }
        return null;
    }

    /** The next time after now at hour:minute on one of the days. */
    static long next(int hour, int minute, DayOfWeek... days) {
        LocalDateTime now = LocalDateTime.now(), best = null;
        for (DayOfWeek d : days) {
            LocalDateTime t = now.with(TemporalAdjusters.nextOrSame(d)).withHour(hour).withMinute(minute)
                    .withSecond(0).withNano(0);
            // nextOrSame keeps today when today is that day, and a time not strictly after now
            // moves a week on; the earliest over all days wins. E.g. on a Wednesday at 23:00, for
            // 22:05 on Mon/Wed/Fri, Wednesday moves to next week and Friday, two days away, is
            // returned. At least one day must be given.
            t = t.isAfter(now) ? t : t.plusWeeks(1);
            best = best == null || t.isBefore(best) ? t : best;
        }
        return best.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void theScheduleIsSavedAsShownAndLeavingSetsBothAlarms() {
        ActivityController<SavePower_activity> c = open();
        SavePower_activity a = c.get();
        // Each click toggles a box from its fresh default, giving the stored values checked below;
        // SavePlan0 ends at 2 while SavePlan1 to 3 end at 1, so their defaults differ.
        int[] clicks = {R.id.checkBoxIs, R.id.radioSPweek, R.id.checkBoxW1, R.id.checkBoxW3, R.id.checkBoxW5,
                R.id.checkBoxSavePlan0, R.id.checkBoxSavePlan1, R.id.checkBoxSavePlan2, R.id.checkBoxSavePlan3,
                R.id.checkBoxIsSleep, R.id.checkBoxSleepPlan0, R.id.checkBoxSleepPlan1};
        for (int id : clicks) {
            a.findViewById(id).performClick();
        }
        pickTime(a, R.id.textSPStartTime, 22, 5);
        pickTime(a, R.id.textSPStopTime, 7, 30);
        // The field shows zero-padded 22:05 while the stored lStartTime is 22:5, unpadded.
        assertEquals("22:05", ((TextView) a.findViewById(R.id.textSPStartTime)).getText().toString());
        // sWeekSet2 was never clicked and stays null, so an untouched weekday has no stored value.
        String[][] saved = {{"iSavePower", "1"}, {"iCycleset", "2"}, {"lStartTime", "22:5"}, {"lStopTime", "7:30"},
                {"sWeekSet1", "1"}, {"sWeekSet2", null}, {"sWeekSet3", "1"}, {"sWeekSet5", "1"}, {"SavePlan0", "2"}, {"SavePlan1", "1"},
                {"SavePlan2", "1"}, {"SavePlan3", "1"}, {"iSavePowerSleep", "1"}, {"SleepSavePlan0", "2"}, {"SleepSavePlan1", "2"}};
        for (String[] s : saved) {
            assertEquals(s[0], s[1], var(s[0]));
        }

        c.pause().stop().destroy();
        DayOfWeek[] days = {DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY};
        // Monday, Wednesday and Friday were ticked, so each alarm falls at its time on the nearest
        // of those days still ahead.
        assertEquals(next(22, 5, days), alarm("startSavePower").triggerAtTime);
        assertEquals(next(7, 30, days), alarm("stopSavePower").triggerAtTime);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("节电计划已设置"));
    }

    @Test
    public void reopeningShowsTheSavedSchedule() {
        // Seeded values the screen must read back. A value of 2 shows a box off (sWeekSet6,
        // SavePlan0, SleepSavePlan0), but unset values differ by box: an unset SavePlan1 shows off
        // while an unset SleepSavePlan1 shows on. lStopTime is unset and shows 6:00 unpadded,
        // while the stored 7:5 shows as 07:05.
        String[][] vars = {{"iSavePower", "1"}, {"iCycleset", "2"}, {"lStartTime", "7:5"}, {"sWeekSet2", "1"},
                {"sWeekSet6", "2"}, {"SavePlan0", "2"}, {"SavePlan2", "1"}, {"iSavePowerSleep", "1"},
                {"SleepSavePlan0", "2"}};
        for (String[] v : vars) {
            SignalReportHelper.saveVariable(app, v[0], v[1]);
        }
        SavePower_activity a = open().get();
        int[] on = {R.id.checkBoxIs, R.id.radioSPweek, R.id.checkBoxW2, R.id.checkBoxSavePlan2, R.id.checkBoxIsSleep,
                R.id.checkBoxSleepPlan1};
        int[] off = {R.id.radioSPdaily, R.id.checkBoxW6, R.id.checkBoxSavePlan0, R.id.checkBoxSavePlan1,
                R.id.checkBoxSleepPlan0};
        for (int id : on) {
            assertTrue(a.getResources().getResourceEntryName(id), ((CompoundButton) a.findViewById(id)).isChecked());
        }
        for (int id : off) {
            assertFalse(a.getResources().getResourceEntryName(id), ((CompoundButton) a.findViewById(id)).isChecked());
        }
        assertEquals("07:05", ((TextView) a.findViewById(R.id.textSPStartTime)).getText().toString());
        assertEquals("6:00", ((TextView) a.findViewById(R.id.textSPStopTime)).getText().toString());
        assertTrue(a.findViewById(R.id.checkBoxW1).isEnabled());
    }

    @Test
    public void aDailyScheduleRunsAtTheNextStartAndStop() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = now.plusHours(2), stop = now.plusHours(3);
        SignalReportHelper.saveVariable(app, "iSavePower", "1");
        // Times are stored unpadded two and three hours ahead, with no iCycleset; the stored time
        // drops seconds, so each alarm lands up to a minute before before plus its offset.
        SignalReportHelper.saveVariable(app, "lStartTime", start.getHour() + ":" + start.getMinute());
        SignalReportHelper.saveVariable(app, "lStopTime", stop.getHour() + ":" + stop.getMinute());
        long before = System.currentTimeMillis();
        open().pause().stop().destroy();
        // the minutes from now on the clock to each time, counted from this second
        assertEquals(before + 2 * 3600_000, alarm("startSavePower").triggerAtTime, 60_000);
        assertEquals(before + 3 * 3600_000, alarm("stopSavePower").triggerAtTime, 60_000);
    }

    @Test
    public void switchingItOffCancelsBothAlarms() {
        SignalReportHelper.saveVariable(app, "iSavePower", "1");
        open().pause().stop().destroy();
        assertNotNull(alarm("startSavePower"));
        // After the first session armed the start alarm, SavePowerFlag 1 is stored before
        // switching off; the last broadcast then carries FromStartStopListen 3.
        SignalReportHelper.saveVariable(app, "SavePowerFlag", "1");
        ActivityController<SavePower_activity> c = open();
        c.get().findViewById(R.id.checkBoxIs).performClick();
        assertEquals("2", var("iSavePower"));
        c.pause().stop().destroy();
        assertNull(alarm("startSavePower"));
        assertNull(alarm("stopSavePower"));
        assertEquals("定时省电已关闭", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(3, sent.get(sent.size() - 1).getIntExtra("FromStartStopListen", -1));
    }
}
