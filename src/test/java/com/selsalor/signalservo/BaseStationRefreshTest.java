/*
 * Tests the base-station refresh window. Pressing start logs the current cell and turns the radio
 * off through the call named in the "signalservo.radio" property. The window then waits for
 * service to come back, compares the new cell and signal with the old ones and logs the result.
 * Helpers feed the shadow TelephonyManager with cell lists (through CelltowerListTest), LTE signal
 * strengths and service states. waitFor mixes real sleeps with main-looper idling, because the
 * window's timers post their results back to the main thread. Other tests cover keeping waits off
 * the main thread, teardown without the back key, saving the speed on leaving, the cell-comparison
 * messages and a GSM reading of 0.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.CelltowerListTest.gsm;
import static com.selsalor.signalservo.CelltowerListTest.lte;
import static com.selsalor.signalservo.CelltowerListTest.setCells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BaseStationRefreshTest {

    final Application app = RuntimeEnvironment.getApplication();
    final TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    /**
     * Each test starts from a fresh database, with the radio property set so the tamper check
     * passes, and with network type LTE to match the LTE strengths that signal() feeds.
     */
    @Before
    public void phone() throws Exception {
        new BootTest().freshDatabase();
        System.setProperty("signalservo.radio", "phone&setVoiceActivationState&2&3");
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
    }

    /** Opens the refresh window as the widget does (SignalReportHelper.openBaseActivity). */
    BaseS_activity open() {
        Intent intent = new Intent(app, BaseS_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(BaseS_activity.class, intent).setup().get();
    }

    /**
     * Builds a SignalStrength holding a single LTE cell strength with the given RSRP and sets it
     * on the phone.
     */
    void signal(int rsrp) {
        SignalStrength s = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.<CellSignalStrength>of(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build())).build();
        shadowOf(tm).setSignalStrength(s);
    }

    void service(int state) {
        ServiceState s = new ServiceState();
        s.setState(state);
        shadowOf(tm).setServiceState(s);
    }

    /** Lets the window's timers run until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, so about ten seconds. Each round sleeps for real so
        // background work can go on, then idles the main looper so posted work runs. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String log(BaseS_activity a) {
        return a.logView.getText().toString();
    }

    @Test
    public void startTogglesTheRadioAndComparesTheCellBeforeAndAfter() throws Exception {
        // Saves a speed of 5 before the window opens; the speed test below shows 5 is also the
        // lowest value the window saves.
        SignalReportHelper.savePrefInt(app, "SystemParm", "BaseLockSpeed", 5);
        setCells(lte(true, 4200, 30001, "01", -95));
        BaseS_activity a = open();
        signal(-95);
        a.findViewById(R.id.startBuitton).performClick();
        // The start phase ends with running false; by then the old cell has been logged and the
        // radio-off value has reached the phone.
        waitFor(() -> !a.running);
        assertTrue(log(a).contains("当前基站：LAC=4200 CID=30001 MNC=1"));
        assertEquals(3, tm.getVoiceActivationState()); // the spec's radio-off value reached the phone; on SDK 21+ no "on" call follows

        // Off, then a new cell at -85 dBm, then back in service: -85 minus the earlier -95 gives
        // the "signal increased 10dbm" line checked below.
        service(ServiceState.STATE_POWER_OFF);
        setCells(lte(true, 4300, 30002, "01", -85));
        signal(-85);
        service(ServiceState.STATE_IN_SERVICE);
        waitFor(() -> log(a).contains("刷新完成"));
        String log = log(a);
        assertTrue(log, log.contains("信号已恢复，正在检查基站…"));
        assertTrue(log, log.contains("已切换到新基站：LAC=4300 CID=30002 MNC=1"));
        assertTrue(log, log.contains("信号增强了10dbm"));
        assertTrue(a.startButton.isEnabled());
        // A finished refresh stores JZSXFCState as "1" and re-enables the start button.
        assertEquals("1", SignalReportHelper.loadVariable(app, "JZSXFCState"));
        // Back closes the window so that its timers stop before the next test.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The refresh window, noting whether it ever waits on the main thread. */
    public static class Probe extends BaseS_activity {
        /**
         * Written by sleep() on whichever thread calls it and read by the test thread, hence
         * volatile.
         */
        volatile boolean waitedOnMain;
        @Override void sleep(int ms) {
            // Uses |= so that a single wait on the main thread stays recorded, even if later waits
            // happen elsewhere.
            waitedOnMain |= Looper.myLooper() == Looper.getMainLooper();
            super.sleep(ms);
        }
    }

    @Test
    public void waitingForTheRadioToGoOffLeavesTheMainThreadFree() throws Exception {
        SignalReportHelper.savePrefInt(app, "SystemParm", "BaseLockSpeed", 5);
        Probe a = Robolectric.buildActivity(Probe.class).setup().get();
        a.findViewById(R.id.startBuitton).performClick();
        waitFor(() -> !a.running);
        assertFalse(a.waitedOnMain);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void closingTheWindowOtherwiseThanByBackStopsItsTimersAndListener() throws Exception {
        SignalReportHelper.savePrefInt(app, "SystemParm", "BaseLockSpeed", 5);
        ActivityController<BaseS_activity> c = Robolectric.buildActivity(BaseS_activity.class).setup();
        BaseS_activity a = c.get();
        a.findViewById(R.id.startBuitton).performClick();
        // repairStep 1 is reached after start, while the window waits for the radio to go off; the
        // window is then torn down without the back key.
        waitFor(() -> a.repairStep == 1);
        c.pause().stop().destroy();
        service(ServiceState.STATE_POWER_OFF);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // After POWER_OFF and 1.5 s of real time, serviceState is still 0 and repairStep is still
        // 1, so neither the listener nor a timer ran after destroy.
        assertEquals(0, a.serviceState);
        assertEquals(1, a.repairStep);
    }

    /** The value of the last broadcast to the service that carries this extra. */
    static int sent(String extra) {
        // Scans newest first so the latest value wins; returns -1 when no broadcast carries the
        // extra.
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).hasExtra(extra)) {
                return all.get(i).getIntExtra(extra, -1);
            }
        }
        return -1;
    }

    @Test
    public void theSpeedIsSavedOnLeavingAndHelpOpensItsPage() {
        SignalReportHelper.savePrefInt(app, "SystemParm", "IsFixSignal", 1);
        // A bar value of 3 is saved as 5, the lowest speed; 12 is saved as 12.
        int[][] ways = {{3, 5}, {12, 12}}; // the bar's value, the speed saved (at least 5)
        for (int way = 0; way < 2; way++) {
            BaseS_activity a = open();
            // Opening the window broadcasts FromSettingFixSignal=2 and FromBaseSNeedMute=1;
            // leaving it, checked below, broadcasts 1 and 2.
            assertEquals(2, sent("FromSettingFixSignal"));
            assertEquals(1, sent("FromBaseSNeedMute"));
            SeekBar bar = (SeekBar) a.findViewById(R.id.fixSpeedSeekBarInBase);
            // The first open shows 7 before this test has saved any speed; the second shows 5, the
            // speed the first round saved.
            assertEquals(way == 0 ? 7 : 5, bar.getProgress());
            bar.setProgress(ways[way][0]);
            if (way == 0) {
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                // The second round leaves through a touch on the repair button instead of the back
                // key; both ways must save the speed and finish.
                touch(a, R.id.repairButton);
            }
            assertTrue(a.isFinishing());
            assertEquals(ways[way][1], SignalReportHelper.getPrefInt(app, "SystemParm", "BaseLockSpeed"));
            assertEquals(1, sent("FromSettingFixSignal"));
            assertEquals(2, sent("FromBaseSNeedMute"));
        }
        BaseS_activity a = open();
        touch(a, R.id.helpButtonImage);
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(Settinghelp_activity.class.getName(), help.getComponent().getClassName());
        // The help extra is a title and an HTML page name, separated by "~".
        assertEquals("基站刷新帮助~CellTowerLocking.html", help.getStringExtra("HelpMsgInfo"));
    }

    static void touch(BaseS_activity a, int id) {
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void theCellComparisonSaysSameOtherOrUnknown() {
        setCells(gsm(true, 4100, 2001, "01", -90));
        BaseS_activity a = open();
        // A call with 0 and then one with 2 on the same GSM cell must end the log with the
        // "unchanged" message.
        assertTrue(a.refreshCellInfo(0));
        assertTrue(a.refreshCellInfo(2));
        assertTrue(log(a), log(a).endsWith("基站未变化"));
        // With no cells in the list, the window falls back to the CellLocation. The CDMA data is
        // base station 12, latitude and longitude 0, system 13 and network 14, logged as BID=12
        // SID=13 NID=14.
        setCells();
        CdmaCellLocation cdma = new CdmaCellLocation();
        cdma.setCellLocationData(12, 0, 0, 13, 14);
        shadowOf(tm).setCellLocation(cdma);
        assertTrue(a.refreshCellInfo(2));
        assertTrue(log(a), log(a).endsWith("已切换到新基站：BID=12 SID=13 NID=14"));
        // With neither cells nor a location, the refresh returns false and logs that the
        // base-station info cannot be read.
        shadowOf(tm).setCellLocation(null);
        assertFalse(a.refreshCellInfo(2));
        assertTrue(log(a), log(a).endsWith("无法读取基站信息"));
    }

    @Test
    public void anUnknownGsmReadingIsNotTakenForASignal() {
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        BaseS_activity a = open();
        // Under UMTS, a GSM cell strength with an RSSI of 0 must not be taken as a signal, so
        // currentSignal stays 0.
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(List.<CellSignalStrength>of(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(0).build())).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.currentSignal);
    }
}
