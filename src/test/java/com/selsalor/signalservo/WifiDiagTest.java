/*
 * Robolectric checks of the Wi-Fi channel diagnosis screen, which runs its scan passes on a worker
 * thread. The scan setup comes from WifiListTest's ap and wifi, and wifiConnected also marks Wi-Fi
 * as the connected network type. diagnose waits on the activity's scanCount field in real time and
 * then runs the main looper, so toasts and log text posted by the worker are in place before
 * anything is read; trials is compared before and after a run to see that each run is counted
 * once.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.WifiListTest.ap;
import static com.selsalor.signalservo.WifiListTest.opened;
import static com.selsalor.signalservo.WifiListTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiDiagTest {

    static void wifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of type Wi-Fi; the tests that expect channel output call this first,
        // the Wi-Fi-off and poll tests do not.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the diagnosis as the status tab does and waits until its worker has made its passes. */
    static WifiDiag_activity diagnose(int passes) throws Exception {
        WifiDiag_activity activity = Robolectric.buildActivity(WifiDiag_activity.class,
                opened(WifiDiag_activity.class)).setup().get();
        // At most 300 waits of 100 ms, about 30 s; with passes 0 the loop does not run and only
        // the looper is idled.
        for (int i = 0; i < 300 && activity.scanCount < passes; i++) {
            Thread.sleep(100);
        }
        // A short grace period before running the main looper's queued tasks, so that text the
        // worker posted around its last pass is shown too.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The trial counter of the diagnosis (the log database outlives a test). */
    static int trials() {
        return new SignalReportHelper().readLockBaseFc(RuntimeEnvironment.getApplication(), "WIFIZDState");
    }

    static String log(WifiDiag_activity activity) {
        return ((TextView) activity.findViewById(R.id.editText1)).getText().toString();
    }

    @Test
    public void diagnosisListsUsedNeighbourAndFreeChannelsOnceAndEnds() throws Exception {
        wifiConnected();
        // Home and Next send on 2437 MHz (channel 6) and Far on 2412 MHz (channel 1), so the used
        // channels are 1 and 6, their ±1 neighbours 2, 5 and 7, and the rest of 1 to 14 are free.
        wifi("00:00:00:00:00:01", ap("Home", "00:00:00:00:00:01", "[WPA2-PSK]", 2437, -45),
                ap("Next", "00:00:00:00:00:02", "[ESS]", 2437, -60),
                ap("Far", "00:00:00:00:00:03", "[ESS]", 2412, -80));
        int uses = trials();
        WifiDiag_activity activity = diagnose(1);

        String log = log(activity);
        assertTrue(log, log.contains("当前连接的网络：频段 2.4G，信道 6"));
        assertTrue(log, log.contains("当前信道上有其他路由器"));
        assertTrue(log, log.endsWith("已占用的信道：1,6,\n相邻（受干扰）的信道：2,5,7,\n空闲的推荐信道：3,4,8,9,10,11,12,13,14,"));
        // One pass only: the worker is expected to stop after listing the channels once.
        assertEquals(1, activity.scanCount);
        assertEquals(uses + 1, trials());
    }

    @Test
    public void ownChannelUnknownStillEndsWithTheSummary() throws Exception {
        wifiConnected();
        // The own network is not in the scan; another one sends on an unknown 2.4G frequency.
        wifi("00:00:00:00:00:09", ap("Far", "00:00:00:00:00:03", "[ESS]", 2412, -80),
                ap("Odd", "00:00:00:00:00:04", "[ESS]", 2400, -80));
        assertTrue(log(diagnose(1)).endsWith("已占用的信道：1,\n相邻（受干扰）的信道：2,\n空闲的推荐信道：3,4,5,6,7,8,9,10,11,12,13,14,"));

        // 5300 MHz has no entry in the 5G channel table.
        wifi("00:00:00:00:00:01", ap("Home", "00:00:00:00:00:01", "[ESS]", 5300, -45),
                ap("Next", "00:00:00:00:00:02", "[ESS]", 5180, -60));
        String log = log(diagnose(1));
        assertTrue(log, log.contains("频段 5G，信道 0"));
        assertTrue(log, log.contains("已占用的信道：36,\n相邻（受干扰）的信道：34,38,"));
    }

    @Test
    public void wifiOffToastsOnTheMainThreadAndTheWorkerStopsAfterFivePasses() throws Exception {
        // No scan results and Wi-Fi off: each of the five passes shows the same toast, and the
        // worker ends after the fifth.
        WifiManager wm = wifi("00:00:00:00:00:01");
        wm.setWifiEnabled(false);
        WifiDiag_activity activity = diagnose(5);
        assertEquals(5, activity.scanCount);
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("请先打开 WLAN，再进行信道诊断", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenEndsTheDiagnosisAtOnceAndStillCountsIt() throws Exception {
        wifiConnected();
        wifi("00:00:00:00:00:01", ap("Home", "00:00:00:00:00:01", "[WPA2-PSK]", 2437, -45),
                ap("Next", "00:00:00:00:00:02", "[ESS]", 2437, -60));
        int uses = trials();
        ActivityController<WifiDiag_activity> c = Robolectric.buildActivity(WifiDiag_activity.class,
                opened(WifiDiag_activity.class)).setup();
        // The screen is torn down right after setup; after 1 s, well short of a full pass, the
        // pass must already be counted in scanCount and in the trial counter.
        c.pause().stop().destroy();
        Thread.sleep(1000); // the pass pauses 2.7 s in all
        assertEquals(1, c.get().scanCount);
        assertEquals(uses + 1, trials());
    }

    @Test
    public void thePollEndsWhenInterrupted() throws Exception {
        wifi("00:00:00:00:00:01").setWifiEnabled(false);
        // The poll runnable gets an activity whose worker has finished; interrupting it at once
        // must end its thread within the 1 s join.
        Thread poll = new Thread(new WifiDiagPollRunnable(diagnose(5)));
        poll.start();
        poll.interrupt();
        poll.join(1000);
        assertFalse(poll.isAlive());
    }

    @Test
    public void helpIconOpensTheWifiHelpPage() throws Exception {
        WifiDiag_activity activity = diagnose(0);
        long t = SystemClock.uptimeMillis();
        // The help icon reacts to an ACTION_DOWN touch, not to a click; the started help page gets
        // "title~page" in HelpMsgInfo and the diagnosis screen stays open.
        activity.findViewById(R.id.iv_onekeyhelp)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settinghelp_activity.class.getName(), help.getComponent().getClassName());
        assertEquals("WLAN 工具帮助~wificontrol.html", help.getStringExtra("HelpMsgInfo"));
        assertFalse(activity.isFinishing());
    }
}
