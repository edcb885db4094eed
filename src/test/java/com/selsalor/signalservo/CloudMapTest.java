/*
 * Robolectric tests of the full-screen signal map. Records are uploaded to a local SgServer
 * through CloudTest, a saved position and a GPS fix are put in place, and the map is opened for
 * one operator through the CF_mapdata extra. Queries finish asynchronously, so the tests wait for
 * the point-count label before reading the map's overlays, heat map, centre and zoom. Other tests
 * cover the signal filter and the error texts for empty, failed and blocked queries. They also
 * cover Back while a query waits, and a gzip round trip.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.selsalor.utils.config.GzipUtil;
import com.selsalor.utils.config.SignalReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class CloudMapTest {

    /**
     * One fixed position, used for the saved location, the current fix and the uploaded points.
     */
    static final double LAT = 30.27;
    static final double LNG = 120.15;

    SgServer server;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppStart.startLocalServer();
        AppStart.signPackage();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The position saved by an earlier fix, and the device's current fix at the same place. */
    void located() {
        SignalReportHelper.savePrefString(app, "SystemParm", "LastLatitude", String.valueOf(LAT));
        SignalReportHelper.savePrefString(app, "SystemParm", "LastLongitude", String.valueOf(LNG));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens the map as the Cloud tab's tile does. */
    Cloudmap_fullscreen open(int operator) {
        // CF_mapdata picks the operator whose points are queried. In these tests 1, 2 and 3 each
        // show their own operator label.
        Intent intent = new Intent(app, Cloudmap_fullscreen.class).putExtra("CF_mapdata", operator);
        return Robolectric.buildActivity(Cloudmap_fullscreen.class, intent).setup().get();
    }

    static void drawn(Cloudmap_fullscreen map, String label) throws InterruptedException {
        // Polls through CloudTest.waitFor until the count label starts with the expected operator
        // and count, which marks a finished draw.
        CloudTest.waitFor(() -> map.tvPointCount.getText().toString().startsWith(label));
    }

    static int markers(Cloudmap_fullscreen map, Object icon) {
        int n = 0;
        for (OverlayOptions o : map.baiduMap.getOverlays()) {
            // Counts by identity against the map's own icon object. Every overlay is cast to
            // MarkerOptions.
            n += ((MarkerOptions) o).getIcon() == icon ? 1 : 0;
        }
        return n;
    }

    static void touch(Cloudmap_fullscreen map, int id) {
        map.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void mapDrawsTheQueriedPointsAsMarkersOrHeatMapAndClosesOnBack() throws Exception {
        CloudTest.upload("46000111111111", "M1", "R1", 1, LAT, LNG, 3);
        CloudTest.upload("46000111111111", "M1", "R1", 1, LAT + 1, LNG, 1);
        CloudTest.upload("46003222222222", "M3", "R3", 1, LAT, LNG, 101);
        located();

        Cloudmap_fullscreen map = open(1);
        // Operator 1 shows 3 points. The upload a degree north adds none.
        drawn(map, "中国移动  信号点数为:3");
        assertEquals(3, markers(map, map.noSignalIcon));
        // Three markers plus one more overlay make four. With markers drawn, no heat map is set.
        assertEquals(4, map.baiduMap.getOverlays().size());
        assertNull(map.baiduMap.getHeatMap());
        assertEquals(LAT, map.baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(LNG, map.baiduMap.getMapStatus().target.longitude, 1e-9);
        // The view centres on the saved position at zoom 14.
        assertEquals(14f, map.baiduMap.getMapStatus().zoom, 0);
        assertTrue(map.tvNotice.getText().toString().startsWith("耗时: "));

        map.findViewById(R.id.layout_cf_three).performClick();
        drawn(map, "中国电信  信号点数为:101");
        // Operator 3's 101 points are drawn as a heat map with all 101 entries, which leaves a
        // single overlay.
        assertEquals(101, map.baiduMap.getHeatMap().getData().size());
        assertEquals(1, map.baiduMap.getOverlays().size());

        map.findViewById(R.id.layout_cf_one).performClick();
        drawn(map, "中国移动  信号点数为:3");
        // Switching back to operator 1 removes the heat map and brings the three markers back.
        assertNull(map.baiduMap.getHeatMap());
        assertEquals(3, markers(map, map.noSignalIcon));

        touch(map, R.id.btn_myreport_btn_help);
        Intent help = shadowOf(map).getNextStartedActivity();
        assertEquals(Settinghelp_activity.class.getName(), help.getComponent().getClassName());
        // The help page gets the urlString resource with "~relitu_readme.html" appended.
        assertEquals(map.getString(R.string.urlString) + "~relitu_readme.html", help.getStringExtra("HelpMsgInfo"));

        touch(map, R.id.btn_cf_locate);
        assertTrue(map.isFinishing());
    }

    @Test
    public void signalFilterPicksTheRecordsAndTheirIcon() throws Exception {
        CloudTest.upload("46001333333333", "M2", "R2", 1, LAT, LNG, 2);
        CloudTest.upload("46001333333333", "M2", "R2", 0, LAT, LNG, 1);
        located();

        Cloudmap_fullscreen map = open(2);
        drawn(map, "中国联通  信号点数为:2");
        // With the default filter, operator 2 shows 2 points, each with the no-signal icon.
        assertEquals(2, markers(map, map.noSignalIcon));

        ((RadioButton) map.findViewById(R.id.rb_cf_signal2)).setChecked(true);
        map.findViewById(R.id.layout_cf_two).performClick();
        drawn(map, "中国联通  信号点数为:3");
        // Checking the second signal filter and querying again gives 3 points, all drawn with the
        // weak-signal icon.
        assertEquals(3, markers(map, map.weakSignalIcon));
    }

    @Test
    public void emptyFailedOrBlockedQueryShowsItsTextAndBackWaitsForTheQuery() throws Exception {
        Cloudmap_fullscreen map = open(1);
        // no position saved yet: the query waits for a fix, and Back is refused meanwhile
        assertEquals("位置信息正在获取中，请再次重试哦！", ShadowToast.getTextOfLatestToast());
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is refused while that query is pending, so the activity keeps running.
        assertEquals("正在查询中，请稍后退出...", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());

        located();
        map.findViewById(R.id.layout_cf_one).performClick();
        // An empty result fills the error text and shows a zero count.
        CloudTest.waitFor(() -> map.tvError.getText().length() > 0);
        assertEquals("附近暂无信号数据点", map.tvError.getText().toString());
        assertEquals("信号点数为:0", map.tvPointCount.getText().toString());

        // Sends a what-0 message with RetCode 1 and an empty ValueInfo array straight to the
        // handler. Idling the main looper delivers it, and the no_data text follows.
        map.handler.sendMessage(Message.obtain(map.handler, 0, "{\"Phone_Info\":{\"RetCode\":1},\"ValueInfo\":[]}"));
        ChartTest.idle();
        assertEquals(map.getString(R.string.no_data), map.tvError.getText().toString());

        server.stop();
        map.findViewById(R.id.layout_cf_two).performClick();
        // With the server stopped, the query fails and the network_unknown text is shown.
        CloudTest.waitFor(() -> map.getString(R.string.network_unknown).equals(map.tvError.getText().toString()));

        SignalReportHelper.savePrefInt(app, "SystemParm", "IsEnableToReport", 2);
        map.findViewById(R.id.layout_cf_three).performClick();
        // IsEnableToReport 2 blocks the query, so the service_unavailable text is set at once with
        // no wait.
        assertEquals(map.getString(R.string.service_unavailable), map.tvError.getText().toString());

        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // No query is pending now, so Back finishes the activity.
        assertTrue(map.isFinishing());
    }

    @Test
    public void theQueryGzipGivesBackChineseText() throws Exception {
        // Chinese text survives a compress and decompress round trip unchanged.
        assertEquals("附近暂无信号数据点", GzipUtil.decompress(GzipUtil.compress("附近暂无信号数据点")));
    }
}
