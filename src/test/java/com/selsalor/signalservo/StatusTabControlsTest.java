/*
 * Drives the Status tab's buttons and touch icons and checks which toast, dialog, stored variable
 * or started activity each one produces. Before each test a local SgServer starts and
 * StatusTabLoopTest.freshDatabase empties the app's tables, so no saved variable leaks in from an
 * earlier test. Pages are opened with StatusTabLoopTest.open(), which has already idled through
 * one pass of the page's loop, and views are looked up through StatusTabLoopTest.view so they come
 * from the Status page. Every click or touch is followed by idling the main looper so that posted
 * work runs. opened() pops the next started activity, so each assertion on it consumes that start
 * and later checks see only newer ones.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.StatusTabLoopTest.idle;
import static com.selsalor.signalservo.StatusTabLoopTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import sgserver.SgServer;

/** The Status tab's buttons and icons, each with the helper its id goes with. */
@RunWith(RobolectricTestRunner.class)
public class StatusTabControlsTest {

    SgServer server;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests switch wifi through this manager before opening the page and read it back after the
     * wifi-switch icon is touched.
     */
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = AppStart.startLocalServer();
        // Clears logrecord and varrecord, so values such as LBFCState or iSavePower saved by an
        // earlier test cannot change what this one sees.
        StatusTabLoopTest.freshDatabase();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the main window and forgets what its start opened (the first-run self-test). */
    void open() {
        main = StatusTabLoopTest.open().get();
        // Drains every queued activity start, including the first-run self-test, so opened() later
        // reports only starts caused by this test's own clicks; the empty loop body is enough
        // because getNextStartedActivity removes what it returns.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    void click(int id) {
        StatusTabLoopTest.view(main, id).performClick();
        // Idling zero seconds runs only the main-looper work already due, such as the toast or
        // dialog the click posts, without advancing the page's loop.
        idle(0);
    }

    void touch(int id, int... actions) {
        for (int action : actions) {
            // Each action becomes its own MotionEvent at position 0,0; the tests send ACTION_DOWN
            // alone to the icons and DOWN then UP to the wifi switch.
            StatusTabLoopTest.view(main, id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        idle(0);
    }

    String opened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started; otherwise the started class name, compared with an
        // activity class's name or with a settings activity's name.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void serviceControlsToastUntilTheLoopFindsTheServiceThenOpenTheirScreens() {
        open();
        String notRunning = main.getString(R.string.file_status_str8);
        // Before the loop has seen the service running, each of these three buttons and the
        // current-cell icon shows the file_status_str8 toast; iv_bscurrent takes a touch, the
        // others a click.
        for (int id : new int[] {R.id.Btn_2G3G, R.id.btn_BaseStation, R.id.btn_BS_SeaDetail, R.id.iv_bscurrent}) {
            // Reset so each assertion sees the toast of this control and not a leftover from the
            // previous one.
            ShadowToast.reset();
            if (id == R.id.iv_bscurrent) touch(id, MotionEvent.ACTION_DOWN); else click(id);
            assertEquals(notRunning, ShadowToast.getTextOfLatestToast());
        }
        // None of the four controls started an activity while the service was not seen as running.
        assertNull(opened());

        // ActivityManager now lists SSService and a reading is stored; the one-second idle lets
        // the loop's next pass pick both up, after which the same controls open their screens.
        StatusTabLoopTest.serviceRuns();
        StatusTabLoopTest.logSignal();
        idle(1);
        click(R.id.btn_BaseStation);
        assertEquals(BaseS_activity.class.getName(), opened());
        click(R.id.btn_BS_SeaDetail);
        Intent cells = shadowOf(app).getNextStartedActivity();
        assertEquals(Celltower_list_activity.class.getName(), cells.getComponent().getClassName());
        // 85 is the -85 dBm that logSignal stores in Signal_data, without its sign, passed on as
        // the SignalMsgInfo extra.
        assertEquals(85, cells.getIntExtra("SignalMsgInfo", 0));
        touch(R.id.iv_bscurrent, MotionEvent.ACTION_DOWN);
        assertEquals(Celltower_list_activity.class.getName(), opened());
    }

    @Test
    public void lockBasebandOpensTheRadioSettingsAndLeavesWifiOn() {
        // Service and reading are set before open(), so the first pass already sees the service
        // running and Btn_2G3G shows its warning dialog instead of the not-running toast.
        wifi.setWifiEnabled(true);
        StatusTabLoopTest.serviceRuns();
        StatusTabLoopTest.logSignal();
        open();
        click(R.id.Btn_2G3G);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.file_status_str6), shadowOf(warning).getMessage());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("com.android.settings.RadioInfo", opened());
        // LBFCState records the path taken: 1 after the radio settings were opened straight from
        // the first dialog, 2 after the two-dialog path below.
        assertEquals("1", SignalReportHelper.loadVariable(app, "LBFCState"));
        assertTrue(wifi.isWifiEnabled());

        // A Samsung phone first tries its service mode; without it the radio settings are offered.
        ShadowBuild.setBrand("samsung");
        // The same button now shows file_status_str15 first; only after it is confirmed does the
        // file_status_str6 offer appear.
        click(R.id.Btn_2G3G);
        warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.file_status_str15), shadowOf(warning).getMessage());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // assertNotSame proves the offer is a new dialog, not the first warning still showing.
        assertNotSame(warning, offer);
        assertEquals(main.getString(R.string.file_status_str6), shadowOf(offer).getMessage());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("com.android.settings.RadioInfo", opened());
        assertEquals("2", SignalReportHelper.loadVariable(app, "LBFCState"));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void wifiSwitchSearchAndDiagnosisFollowTheWifiState() {
        // With wifi off, search answers with status_str40 and diagnosis with status_str41, and
        // neither opens a screen.
        wifi.setWifiEnabled(false);
        open();
        click(R.id.btn_SerchWifi);
        assertEquals(main.getString(R.string.status_str40), ShadowToast.getTextOfLatestToast());
        click(R.id.btn_WifiDiag);
        assertEquals(main.getString(R.string.status_str41), ShadowToast.getTextOfLatestToast());
        assertNull(opened());

        // A full DOWN/UP touch on the switch icon turns wifi on through WifiManager.
        touch(R.id.iv_wifiswitch, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertTrue(wifi.isWifiEnabled());
        // The state-changed broadcast is sent by hand; once it is handled, the Status page's
        // tv_status shows status_str25.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle(0);
        assertEquals(main.getString(R.string.status_str25), text(main, R.id.tv_status));
        click(R.id.btn_SerchWifi);
        assertEquals(wifi_list_activity.class.getName(), opened());
        // Reset so the next check sees a fresh status_str41 toast and not the one left from the
        // wifi-off check.
        ShadowToast.reset();
        // Wifi is on but not yet connected, so diagnosis still refuses with status_str41 and
        // starts nothing.
        click(R.id.btn_WifiDiag);
        assertEquals(main.getString(R.string.status_str41), ShadowToast.getTextOfLatestToast());
        assertNull(opened());

        // A connection whose BSSID matches the one scan result, plus a CONNECTED network-state
        // broadcast, makes the page show status_str30 and that BSSID, after which diagnosis opens
        // WifiDiag_activity.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("office", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 2412)));
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle(0);
        assertEquals(main.getString(R.string.status_str30), text(main, R.id.tv_con_status));
        assertEquals("00:11:22:33:44:55", text(main, R.id.tv_bssid));
        click(R.id.btn_WifiDiag);
        assertEquals(WifiDiag_activity.class.getName(), opened());

        // A second DOWN/UP touch switches wifi back off.
        touch(R.id.iv_wifiswitch, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void savePowerSummaryHelpIconsAndSavePowerButton() {
        // The start time is stored unpadded as 22:5, and the page shows it as 22:05.
        SignalReportHelper.saveVariable(app, "iSavePower", "1");
        SignalReportHelper.saveVariable(app, "lStartTime", "22:5");
        open();
        assertEquals(main.getString(R.string.savepower_tv0) + " - " + main.getString(R.string.savepower_tv20),
                text(main, R.id.tv_savepower_info));
        assertEquals(main.getString(R.string.savepower_str6) + " - " + main.getString(R.string.savepower_tv21),
                text(main, R.id.tv_savepowersleep_info));
        assertEquals("22:05", text(main, R.id.tv_starttime));
        // No stop time was stored, so the page shows 06:00 and saves lStopTime as 6:00, in the
        // same unpadded form as lStartTime.
        assertEquals("06:00", text(main, R.id.tv_stoptime));
        assertEquals("6:00", SignalReportHelper.loadVariable(app, "lStopTime"));

        int[] icons = {R.id.iv_signalhelp, R.id.iv_wifihelp, R.id.iv_savepowerhelp};
        int[] titles = {R.string.status_tv10, R.string.status_tv12, R.string.status_tv14};
        int[] helps = {R.string.status_tv6, R.string.wifilist_str4, R.string.savepower_str0};
        // The three arrays pair by index; each help icon, touched with ACTION_DOWN, starts
        // alert_activity with AlertMsgInfo built as title, a dash, status_str0, an ampersand, then
        // the help text.
        for (int i = 0; i < icons.length; i++) {
            touch(icons[i], MotionEvent.ACTION_DOWN);
            Intent alert = shadowOf(app).getNextStartedActivity();
            assertEquals(alert_activity.class.getName(), alert.getComponent().getClassName());
            assertEquals(main.getString(titles[i]) + "-" + main.getString(R.string.status_str0) + "&"
                    + main.getString(helps[i]), alert.getStringExtra("AlertMsgInfo"));
        }
        // Unlike the help icons, the save-power switch reacts to a click and opens
        // SavePower_activity.
        click(R.id.btn_saveswitch);
        assertEquals(SavePower_activity.class.getName(), opened());
    }
}
