/*
 * Robolectric tests of the self-test screen, which runs a timed sequence of steps for the chosen
 * fix mode while its title shows progress. A radio spec is put in a system property before each
 * test, and run polls the main looper in real time, keeping each new title so the whole sequence
 * can be compared. The tests cover a local-mode run, airplane mode without root, a run cut short
 * by destroying the screen, and what leaving stores and broadcasts.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelftestScreenTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void radioSpec() {
        // Set before each test so every screen uses this spec; after the local-mode run the phone
        // reports 3, the spec's last field, as its voice activation state.
        System.setProperty("signalservo.radio", "phone&setVoiceActivationState&2&3");
    }

    /** Opens the self-test as the Status tab does the first time (SignalReportHelper.openSelfTestActivity). */
    Selftest_activity open() {
        Intent intent = new Intent(app, Selftest_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(Selftest_activity.class, intent).setup().get();
    }

    /** Lets the test's timer run for the given time and returns the titles it showed, in order. */
    static List<String> run(Selftest_activity a, long millis) {
        List<String> titles = new ArrayList<>();
        long end = System.currentTimeMillis() + millis;
        // Sleeps 50 ms between polls on the real clock, so the screen's timer must run on real
        // time; a title is kept only when it differs from the last one, so repeats collapse and a
        // title shown for less than one poll may be missed.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String title = a.titleView.getText().toString();
            if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title)) {
                titles.add(title);
            }
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return titles;
    }

    @Test
    public void startRunsTheStepsWithTheChosenMode() {
        Selftest_activity a = open();
        a.findViewById(R.id.radioLteLocal).performClick();
        a.findViewById(R.id.buttonModeStart).performClick();
        // The action button stays disabled during the run and is enabled again once the final
        // title shows.
        assertFalse(a.actionButton.isEnabled());
        List<String> titles = run(a, 9000);
        assertEquals(List.of("修复方法自测", "准备测试…", "正在断开信号…", "正在恢复信号…", "测试完成，请确认信号已恢复"), titles);
        // the spec's radio-off value reached the phone; on SDK 21+ the test sends no "on" call
        TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(3, tm.getVoiceActivationState());
        assertTrue(a.actionButton.isEnabled());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void airplaneModeWithoutRootStopsWithItsHint() {
        Selftest_activity a = open();
        a.findViewById(R.id.radioLteAir).performClick();
        a.findViewById(R.id.buttonModeStart).performClick();
        // Without root the airplane mode ends on its hint, with no step titles in between.
        List<String> titles = run(a, 4500);
        assertEquals(List.of("修复方法自测", a.getString(R.string.nonroot_hint)), titles);
        assertTrue(a.actionButton.isEnabled());
    }

    @Test
    public void closingTheScreenOtherwiseThanByBackStopsTheRun() {
        ActivityController<Selftest_activity> c = Robolectric.buildActivity(Selftest_activity.class).setup();
        c.get().findViewById(R.id.buttonModeStart).performClick();
        // Half a second in, the run shows its first step's title; destroying the screen must stop
        // it there, so the next 2.5 s show nothing new.
        run(c.get(), 500);
        c.pause().stop().destroy();
        assertEquals(List.of("准备测试…"), run(c.get(), 2500));
    }

    @Test
    public void leavingSavesTheModeAndRestoresTheFixSetting() {
        SignalReportHelper.savePrefInt(app, "SystemParm", "IsFixSignal", 1);
        SignalReportHelper.savePrefInt(app, "SystemParm", "IsFixMode", 1);
        // Both prefs start at 1. The first pass opens with the local mode checked, picks airplane
        // and leaves by Back, storing IsFixMode 2; the second opens with airplane checked, picks
        // radioLte4g5 and leaves by the title's back icon, storing 0. Each time, sent reports
        // FromSettingFixSignal as 2 while open and 1 after leaving.
        for (int way = 0; way < 2; way++) {
            Selftest_activity a = open();
            assertTrue(((RadioButton) a.findViewById(way == 0 ? R.id.radioLteLocal : R.id.radioLteAir)).isChecked());
            assertEquals(2, BaseStationRefreshTest.sent("FromSettingFixSignal"));
            a.findViewById(way == 0 ? R.id.radioLteAir : R.id.radioLte4g5).performClick();
            if (way == 0) {
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                // A lone ACTION_DOWN at (1, 1) is enough to leave; no up event is sent.
                a.findViewById(R.id.iv_title_back).dispatchTouchEvent(
                        MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            }
            assertTrue(a.isFinishing());
            assertEquals(way == 0 ? 2 : 0, SignalReportHelper.getPrefInt(app, "SystemParm", "IsFixMode"));
            assertEquals(1, BaseStationRefreshTest.sent("FromSettingFixSignal"));
            assertEquals(2, BaseStationRefreshTest.sent("FromBaseSNeedMute"));
        }
    }
}
