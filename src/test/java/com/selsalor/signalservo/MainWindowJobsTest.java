/*
 * Starts the main window as the app does and checks its jobs: tab paging and the label highlight,
 * the side and popup menus, fix-mode polling, the state icon's server query, saving the location,
 * the first-start guide and the back key. Each test gets a local server and a freshly signed
 * package, and the before hook resets MainActivity's statics, which persist between activities.
 * open builds the window, idles briefly and drains started activities, so each test sees only what
 * its own actions start. Server answers come from a worker thread, so awaitIcon alternates short
 * sleeps with looper idling.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.guideactivity.MyGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import sgserver.SgServer;

/** The main window's jobs, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowJobsTest {

    /**
     * A table with one line per phone model; the polling test writes it, and the after hook
     * deletes it so that later tests start with no table.
     */
    static final File TABLE = new File("target/server/fixmode.txt");

    SgServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppStart.startLocalServer();
        AppStart.signPackage();
        // The app's statics outlive an activity; each test starts from a fresh process's values.
        MainActivity.otherTaskMode = 0;
        MainActivity.isActivated = true;
        MainActivity.fixRequested = true;
        MainActivity.exitPending = false;
    }

    @After
    public void tearDown() {
        server.stop();
        TABLE.delete();
        // Reset again because the back-key test leaves it set.
        MainActivity.exitPending = false;
    }

    static void idle(long ms) {
        // idleFor moves the main looper's clock forward, so anything posted with a delay within ms
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        // Drains started activities such as the guide, so later started() calls see only new ones.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** A finger down and up on the middle of the view, through the window. */
    static void tap(MainActivity main, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Touches the view's centre in window coordinates through the decor view, so the touch
        // goes through the same hit testing as a real finger.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when no activity was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void assertHighlighted(MainActivity main, int page) {
        int[] labels = {R.id.tv_status, R.id.tv_event, R.id.tv_third, R.id.tv_cloud};
        // The shown page's label must have the highlight colour, and every other label must not.
        int on = main.getResources().getColor(R.color.tabhighlightcolor);
        assertEquals(page, main.pager.getCurrentItem());
        for (int i = 0; i < labels.length; i++) {
            int color = ((TextView) main.findViewById(labels[i])).getCurrentTextColor();
            assertEquals("label " + i, i == page, color == on);
        }
        // the indicator under the labels ends its move under the chosen label, a quarter screen a step
        Animation move = main.signalImage.getAnimation();
        // The animation is run to its end on a zero-size frame so its final x translation can be
        // read. For example, on a screen 1080 pixels wide a quarter is 270, so page 2 must end at
        // 540, give or take 4 pixels.
        move.initialize(0, 0, 0, 0);
        move.setStartTime(0);
        Transformation end = new Transformation();
        move.getTransformation(move.getDuration(), end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        int quarter = main.getResources().getDisplayMetrics().widthPixels / 4;
        assertEquals(page * quarter, values[Matrix.MTRANS_X], 4);
    }

    static int iconOf(MainActivity main) {
        // The icon is identified by the resource id its drawable was created from.
        return shadowOf(((ImageView) main.findViewById(R.id.state_icon)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper until the fix-mode answer has come back from the worker thread. */
    static void awaitIcon(MainActivity main, int icon) throws Exception {
        // Up to 200 rounds of a 25 ms sleep plus 10 ms of looper time, about five seconds of
        // sleeping.
        for (int i = 0; i < 200 && iconOf(main) != icon; i++) {
            Thread.sleep(25);
            idle(10);
        }
        assertEquals(icon, iconOf(main));
    }

    @Test
    public void swipesAndTabLabelsShowThePageAndHighlightItsLabel() {
        MainActivity main = open();
        // A finger drawn from right to left across the pager moves to the next page.
        View pager = main.pager;
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // The drag starts at 90% of the pager's width and moves left in ten steps of 7%, ending at
        // 20% after 220 ms, which is far enough to move to page 1.
        float y = at[1] + pager.getHeight() / 2f;
        float x = at[0] + pager.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= pager.getWidth() * 0.07f;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
        assertHighlighted(main, 1);

        // The labels are tapped out of order so that each tap changes the page, for example cloud
        // to 3 and then third to 2.
        int[] labels = {R.id.tv_cloud, R.id.tv_third, R.id.tv_status, R.id.tv_event};
        int[] pages = {3, 2, 0, 1};
        for (int i = 0; i < labels.length; i++) {
            tap(main, main.findViewById(labels[i]));
            assertHighlighted(main, pages[i]);
        }
    }

    @Test
    public void sideMenuOpensFromIconAndTitleAndItsItemsOpenTheirScreens() {
        MainActivity main = open();
        tap(main, main.findViewById(R.id.first_icon));
        assertTrue(main.slidingMenu.isMenuShowing());
        // The title button toggles the menu: the icon showed it, the first title tap closes it and
        // the second shows it again.
        tap(main, main.titleButton);
        assertFalse(main.slidingMenu.isMenuShowing());
        tap(main, main.titleButton);
        assertTrue(main.slidingMenu.isMenuShowing());

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        String[] screens = {SavePower_activity.class.getName(), TraceSignal_activity.class.getName(),
                wifi_list_activity.class.getName(), Settinghelp_activity.class.getName(),
                Tks_list_activity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(list).performItemClick(i);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getClassName());
            // The fourth item opens the manual at its index page.
            if (i == 3) {
                assertEquals("操作手册~index_help.html", intent.getStringExtra("HelpMsgInfo"));
            }
        }
        assertEquals(5, list.getCount());
    }

    @Test
    public void popupMenuOpensFromButtonIconAndKeyAndItsItemsOpenTheirScreens() {
        MainActivity main = open();
        tap(main, main.menuButton);
        assertTrue(main.popupMenu.isShowing());
        main.popupMenu.dismiss();
        tap(main, main.findViewById(R.id.second_icon));
        assertTrue(main.popupMenu.isShowing());
        main.popupMenu.dismiss();
        // The menu key opens the same popup as the button and the icon.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle(100);
        assertTrue(main.popupMenu.isShowing());

        ListView list = (ListView) main.popupMenu.getContentView().findViewById(R.id.mainpopupList);
        assertEquals(4, list.getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(Setting_activity_new.class.getName(), started());
        // Choosing an item also dismisses the popup.
        assertFalse(main.popupMenu.isShowing());
        shadowOf(list).performItemClick(1);
        assertEquals(About_activity.class.getName(), started());
        shadowOf(list).performItemClick(2);
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(Settinghelp_activity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("HelpMsgInfo").endsWith("~index_help.html"));
    }

    @Test
    public void fourthPollTickAppliesTheServersFixModeForThisPhone() throws Exception {
        TABLE.getParentFile().mkdirs();
        // One table line for this phone's manufacturer, model and display, with fix mode 3 and a
        // message.
        Files.write(TABLE.toPath(), (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DISPLAY
                + "|3|0|已为该机型下发修复方案\n").getBytes("UTF-8"));
        MainActivity.fixRequested = false;
        MainActivity main = open();
        // Together with the 100 ms idled in open, the request is still unsent after 1400 ms and
        // sent by 1600 ms, which bounds when the fourth poll tick sends it.
        idle(1300);
        assertFalse(MainActivity.fixRequested);
        idle(200);
        assertTrue(MainActivity.fixRequested);
        awaitIcon(main, R.drawable.cloud_fix_synced);
        // Mode 3 from the table is stored as IsFixMode and broadcast to the service under
        // FromSettingFixMode.
        assertEquals(3, app.getSharedPreferences("SystemParm", 0).getInt("IsFixMode", -1));
        Intent sent = null;
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if (b.hasExtra("FromSettingFixMode")) {
                sent = b;
            }
        }
        assertEquals("com.selsalor.signalservo.SSService", sent.getAction());
        assertEquals(3, sent.getIntExtra("FromSettingFixMode", -1));
        // Unlike a tap on the icon, the poll path shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchingTheStateIconAsksTheServerAndToastsItsAnswer() throws Exception {
        MainActivity main = open();
        // A tap asks the server with no table written: the icon still turns to synced and a toast
        // shows, but IsFixMode stays unset and reads -1.
        tap(main, main.stateIcon);
        awaitIcon(main, R.drawable.cloud_fix_synced);
        assertEquals("云信息:信号修复方案已同步", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, app.getSharedPreferences("SystemParm", 0).getInt("IsFixMode", -1));
    }

    @Test
    public void theLocationFixIsSavedAsTheLastPosition() {
        // The location is simulated before the window opens, so it is there when the window's
        // location job starts; latitude and longitude are stored as strings.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        open();
        assertEquals("31.2304", SignalReportHelper.getPrefString(app, "SystemParm", "LastLatitude"));
        assertEquals("121.4737", SignalReportHelper.getPrefString(app, "SystemParm", "LastLongitude"));
    }

    @Test
    public void closingTheWindowStopsItsLocationClient() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // locationClient is private, so it is read by reflection to check that destroying the
        // window stops it.
        LocationClient client = ReflectionHelpers.getField(main.get(), "locationClient");
        assertTrue(client.isStarted());
        main.pause().stop().destroy();
        assertFalse(client.isStarted());
    }

    @Test
    public void firstStartOfAVersionOpensTheGuideOnceAndChecksForUpdatesSilently() {
        // No FIRSTINSTALLFILE entry exists yet for this version, so the window starts the guide,
        // and the update check shows no dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(MyGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        MyGuideActivity shown = Robolectric.buildActivity(MyGuideActivity.class, guide).setup().get();
        shown.findViewById(R.id.btnguide).performClick();
        assertTrue(shown.isFinishing());

        // A second start finds this version recorded and starts no activity.
        open();
        assertNull(started());
        assertNotNull(SignalReportHelper.getPrefString(app, "FIRSTINSTALLFILE",
                SignalReportHelper.getAppVersionName(app)));
    }

    @Test
    public void backClosesTheSideMenuElseArmsTheExit() {
        MainActivity main = open();
        main.slidingMenu.showMenu();
        // With the menu open, back only closes it: no exit is armed and no toast shows.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.slidingMenu.isMenuShowing());
        assertFalse(MainActivity.exitPending);
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the menu closed, back arms the exit and shows a toast, but the window is not
        // finishing yet.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(MainActivity.exitPending);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    // Branches the jobs rest on.

    @Test
    public void inModeOneThePopupHoldsWeChatWhichAsksToOpenActivation() {
        // Saved before the window opens, so the window starts in mode one.
        SignalReportHelper.saveVariable(app, "nd_othertask", "1");
        MainActivity main = open();
        tap(main, main.menuButton);
        ListView list = (ListView) main.popupMenu.getContentView().findViewById(R.id.mainpopupList);
        // In this mode the popup has five items: an extra fourth item, with exit last.
        assertEquals(5, list.getCount());
        assertEquals("微信", list.getItemAtPosition(3));
        assertEquals("退出", list.getItemAtPosition(4));
        shadowOf(list).performItemClick(3);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.gps_demand_checkbox), shadowOf(ask).getMessage());
        // Accepting the dialog opens the activation screen.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(active_software_activity.class.getName(), started());
    }

    @Test
    public void sideMenuWifiItemOnlyToastsWhileWifiIsOff() {
        MainActivity main = open();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        tap(main, main.titleButton);
        shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(2);
        assertEquals("WiFi未打开，请先打开WiFi", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void fixModeWithoutNetworkSendsNothingAndWithoutServerShowsNoAnswer() throws Exception {
        MainActivity main = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the tap leaves the default icon and sends no request.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(main, main.stateIcon);
        assertEquals(R.drawable.beizhu_iv_bg, iconOf(main));

        // The network is restored but the server is stopped, so the request fails: the icon turns
        // to cloud_fix_empty and no toast shows.
        shadowOf(cm).setActiveNetworkInfo(network);
        server.stop();
        tap(main, main.stateIcon);
        awaitIcon(main, R.drawable.cloud_fix_empty);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
