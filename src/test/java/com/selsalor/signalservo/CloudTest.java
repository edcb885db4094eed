/*
 * Drives the cloud tab against a local report server. Records are first uploaded encrypted through
 * the same helper the app posts with, then the tab's fetch is awaited and its counters, hint,
 * status texts and tile launches are checked. A server is started before each test and stopped
 * after it. The upload counter is static, so every record ever uploaded gets a new LD_TIME.
 * Waiting goes through waitFor, which idles the main looper between short sleeps because the fetch
 * reply arrives on a background thread.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.TripleDesCipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    /**
     * Started before each test and stopped after; the failure test also stops it midway so that
     * the next fetch fails.
     */
    SgServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStart.startLocalServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Bumped once per record, so no two uploaded records share a seconds value in LD_TIME; for
     * example, a first upload of two records ends their times in :0 and :1.
     */
    static int uploaded = 0;

    /** Uploads count records of one phone to the server as the app's report does (50962). */
    static void upload(String imsi, String model, String rom, int status, double lat, double lng, int count)
            throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject phone = new JSONObject().put("VENDER", "test").put("MODEL", model).put("ROM", rom)
                .put("OPE", "").put("IMEI", "86000000000001").put("IMSI", imsi);
        JSONArray signals = new JSONArray();
        // Each record moves the latitude by 0.0001 times its index, so records of one upload sit
        // at distinct points, for example 30.0 and 30.0001.
        for (int i = 0; i < count; i++) {
            signals.put(new JSONObject().put("RADIO", "LTE (4G)").put("STATUS", status).put("VALUE0", "-110")
                    .put("LD_TIME", "2024-01-01 00:00:" + (uploaded++)).put("RETCODE", 61)
                    .put("LATITUDE", lat + i * 0.0001).put("LONTITUDE", lng));
        }
        String pack = new JSONObject().put("Phone_Info", phone).put("Signal_Info", signals).toString();
        // The packet is encrypted with the app's cipher helper before posting, and the reply is
        // decrypted the same way; any MsgCMD other than 1 fails the test at once.
        String reply = SignalReportHelper.postToServer(app, "saveClient_new38_unicode", TripleDesCipher.encrypt(app, pack));
        assertEquals(1, new JSONObject(TripleDesCipher.decrypt(app, reply)).getInt("MsgCMD"));
    }

    /** Runs the main looper until done holds (the server answers on a background thread). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep each, about ten seconds of sleeping, before the
        // wait fails.
        for (int i = 0; i < 500; i++) {
            // The looper is idled before each check, so results the background reply posted to the
            // main thread are applied first.
            ChartTest.idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static Cloud_activity openCloudTab() {
        // The cloud page is the fourth fragment of the main window, at index 3.
        return (Cloud_activity) ChartTest.openTab(R.id.tv_cloud).fragments.get(3);
    }

    static String text(Cloud_activity f, int id) {
        return ((TextView) f.rootView.findViewById(id)).getText().toString();
    }

    static void loaded(Cloud_activity f) throws InterruptedException {
        // The loading layout is hidden once a fetch ends, whether it succeeded or failed, so the
        // failure test waits the same way.
        waitFor(() -> f.layoutLoading.getVisibility() == View.GONE);
    }

    @Test
    public void cloudTabFetchesTheStatisticsAndItsTilesOpenTheMap() throws Exception {
        // Two phones are uploaded: the first sends two records at a position and the second sends
        // one record at 0,0. The counters checked below follow from these three records as the
        // server counts them, and the hint reports all three.
        upload("46000123456789", "M1", "R1", 1, 30.0, 120.0, 2);
        upload("46001123456789", "M2", "R1", 1, 0, 0, 1);

        Cloud_activity f = openCloudTab();
        loaded(f);
        assertEquals("2", text(f, R.id.tv_cl_signal));
        assertEquals("1", text(f, R.id.tv_cl_pituition));
        assertEquals("2", text(f, R.id.tv_cl_elasticity));
        assertEquals(f.getString(R.string.Cloud_tv14), text(f, R.id.tv_tip));
        assertEquals("云端已收录 3 条信号记录", text(f, R.id.tv_login_hint));
        assertEquals(View.VISIBLE, f.layoutResult.getVisibility());

        // A third phone on a new ROM adds one record, and a manual refresh through btn_cl_get must
        // raise each counter by one.
        upload("46003123456789", "M3", "R2", 1, 31.0, 121.0, 1);
        f.rootView.findViewById(R.id.btn_cl_get).performClick();
        loaded(f);
        assertEquals("3", text(f, R.id.tv_cl_signal));
        assertEquals("2", text(f, R.id.tv_cl_pituition));
        assertEquals("3", text(f, R.id.tv_cl_elasticity));

        // Each tile opens the fullscreen map with CF_mapdata set to its position plus one: signal
        // 1, tower 2, map 3.
        int[] tiles = {R.id.layout_signal, R.id.layout_tower, R.id.layout_map};
        for (int i = 0; i < tiles.length; i++) {
            f.rootView.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Cloudmap_fullscreen.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getIntExtra("CF_mapdata", 0));
        }
    }

    @Test
    public void failedEmptyOrOfflineFetchShowsItsErrorText() throws Exception {
        Cloud_activity f = openCloudTab();
        loaded(f);

        // With the server gone the fetch fails: the status shows Cloud_tv21 and the signal counter
        // reads 0.
        server.stop();
        f.rootView.findViewById(R.id.btn_cl_get).performClick();
        loaded(f);
        assertEquals(f.getString(R.string.Cloud_tv21), text(f, R.id.tv_cloud_status));
        assertEquals("0", text(f, R.id.tv_cl_signal));

        // Posting a reply straight to the page's handler skips the network. A Phone_Info with
        // RetCode 0 makes the page show the server's RetMsg as its status.
        f.handler.sendMessage(Message.obtain(f.handler, 0, "{\"Phone_Info\":{\"RetCode\":0,\"RetMsg\":\"云端维护中\"}}"));
        ChartTest.idle();
        assertEquals("云端维护中", text(f, R.id.tv_cloud_status));

        Context app = RuntimeEnvironment.getApplication();
        // With no active network the click reports no_net_work at once, with no idling, and a tile
        // click afterwards starts no activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        f.rootView.findViewById(R.id.btn_cl_get).performClick();
        assertEquals(f.getString(R.string.no_net_work), text(f, R.id.tv_cloud_status));
        f.rootView.findViewById(R.id.layout_signal).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
