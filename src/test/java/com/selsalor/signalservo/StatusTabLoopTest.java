/*
 * Tests what each pass of the Status page's loop shows from the values SSService stores, when the
 * loop asks for SSService to be started, and which cmd the page broadcasts to the running service
 * as the main window stops and restarts. It also holds the helpers StatusTabControlsTest reuses:
 * freshDatabase, idle, open, view, text, logSignal and serviceRuns. Phone state such as cells,
 * wifi, running services and stored readings is set before open(), because open() already idles
 * through one pass of the loop.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sgserver.SgServer;

/** The Status tab's one-second refresh loop and the service start and stop around it. */
@RunWith(RobolectricTestRunner.class)
public class StatusTabLoopTest {

    SgServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppStart.startLocalServer();
        freshDatabase();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's database helper is a singleton: give this test's application its own, empty one. */
    static void freshDatabase() {
        // Nulling the static field makes getInstance build a new helper bound to the current
        // test's application instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(SignalLogHelper.class, "instance", null);
        SQLiteDatabase db = SignalLogHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Emptying both tables means logged readings and saved variables all start out absent.
        db.delete("logrecord", null, null);
        db.delete("varrecord", null, null);
    }

    static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds, running every task due by then;
        // idle(0) runs only tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** MainActivity as its launcher intent starts it, after one pass of the page's loop. */
    static ActivityController<MainActivity> open() {
        AppStart.signPackage();
        // setup() takes the activity through create, start and resume and makes it visible; the
        // extra second lets the page's loop run one pass.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        return main;
    }

    /** The SSService start the app asked for since the last call, or null. */
    Intent startedService() {
        Intent found = null;
        // Drains every queued service start and keeps the last one aimed at SSService, so each
        // call also clears the queue for the next check; null when there was none.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (SSService.class.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    /** A view of the Status page (some ids, like tv_status, also name views of the main window). */
    static View view(MainActivity main, int id) {
        // Searching the fragment's own root view means an id shared with the main window, such as
        // tv_status, finds the page's view and not the window's.
        return ((Status_activity) main.fragments.get(0)).rootView.findViewById(id);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** Stores a reading as SSService logs it: gsmMode&dBm&cdma&evdo and operator~type~network~cell-SIM. */
    static void logSignal() {
        Application app = RuntimeEnvironment.getApplication();
        // Worked example: gsm flag true, -85 dBm, -97 dBm for cdma, 0 for evdo; the page shows the
        // two dBm values in tv_signalnum00 and tv_signalnum10.
        SignalReportHelper.saveVariable(app, "Signal_data", "true&-85&-97&0");
        // The first two ~ fields fill tv_servicemsg0 and tv_servicemsg1, and the third, LTE (4G),
        // is split at its space into tv_servicemsg2 and tv_servicemsg3.
        SignalReportHelper.saveVariable(app, "Signal_MsgData", "中国移动~GSM~LTE (4G)~12-SIM卡正常");
    }

    /** Tells the page's loop that SSService runs, as ActivityManager lists it on a phone. */
    static void serviceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, SSService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }

    @Test
    public void eachPassShowsWhatTheServiceLoggedAndTheCellCounts() {
        // One registered LTE cell and two unregistered ones, so the page counts 1 current and 2
        // near cells.
        CellInfo serving = CellInfoLteBuilder.newBuilder().setRegistered(true).build();
        CellInfo near = CellInfoLteBuilder.newBuilder().build();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setAllCellInfo(Arrays.asList(serving, near, near));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(connection);
        serviceRuns();
        logSignal();

        MainActivity main = open().get();

        assertEquals("中国移动", text(main, R.id.tv_servicemsg0));
        assertEquals("GSM", text(main, R.id.tv_servicemsg1));
        assertEquals("LTE", text(main, R.id.tv_servicemsg2));
        assertEquals("(4G)", text(main, R.id.tv_servicemsg3));
        assertEquals("4G:", text(main, R.id.tv_signalnum0));
        assertTrue(text(main, R.id.tv_signalnum00).startsWith("-85dbm"));
        assertTrue(text(main, R.id.tv_signalnum10).startsWith("-97dbm"));
        assertTrue(Status_activity.nw_l);
        assertEquals("1", text(main, R.id.tv_bscurnumber));
        assertEquals("2", text(main, R.id.tv_bsnearnumber));
        assertEquals("00:11:22:33:44:55", text(main, R.id.tv_bssid));

        // the first passes after install also open the self-test, once
        idle(2);
        // Counting only Selftest_activity among all drained starts ignores other activities the
        // passes may start; exactly one shows later passes do not reopen it.
        int selfTests = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Selftest_activity.class.getName().equals(i.getComponent().getClassName())) selfTests++;
        }
        assertEquals(1, selfTests);
    }

    @Test
    public void loopStartsTheServiceWhileThePageShowsButNotAfterTheUserStoppedIt() {
        ActivityController<MainActivity> main = open();
        // The first pass, with SSService not listed as running, asks for it to be started.
        assertNotNull(startedService());
        main.pause();
        // Clears starts queued before the pause so the next check sees only what three paused
        // seconds produce, which is none.
        startedService();
        idle(3);
        assertNull(startedService());
        main.resume();
        idle(1);
        assertNotNull(startedService());

        // Declining the activation prompt with its negative button marks the service as stopped by
        // the user; afterwards three seconds of passes request no start even though the page stays
        // resumed.
        main.get().showActivationPrompt();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        startedService();
        idle(3);
        assertNull(startedService());
    }

    /** The last cmd the app broadcast to the service, checked to reach SSService's receiver. */
    int lastCmd() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = null;
        // Keeps the last broadcast whose action is SSService's class name and that carries cmd.
        for (Intent i : sent) if ("com.selsalor.signalservo.SSService".equals(i.getAction()) && i.hasExtra("cmd")) last = i;
        boolean reaches = false;
        // Some receiver for it must be a SettingsReceiver, so the cmd is known to be delivered and
        // not only sent.
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(last)) reaches |= r instanceof SettingsReceiver;
        assertTrue(reaches);
        // -1 would be returned only without cmd, which the filter above already rules out.
        return last.getIntExtra("cmd", -1);
    }

    @Test
    public void pageSendsCmdOneOnStopAndCmdTwoOnStartToTheRunningService() {
        ActivityController<MainActivity> main = open();
        // Builds and starts an SSService from the start intent the page asked for, so a running
        // service exists while the window stops and restarts.
        Robolectric.buildService(SSService.class, startedService()).create().startCommand(0, 1);
        // Stopping the window broadcasts cmd 1; restarting it broadcasts cmd 2.
        main.pause().stop();
        assertEquals(1, lastCmd());
        main.restart();
        assertEquals(2, lastCmd());
    }
}
