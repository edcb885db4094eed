/*
 * Tests the signal trace map. Records with a location type and coordinates are stored through
 * ChartTest.signal after ChartTest.clearTables, with a local SgServer running around each test.
 * The trace screen is opened either from the chart tab's button or directly. line() asserts the
 * overlay layout and returns the point count, so every window that draws a line is checked the
 * same way. The GPS switch test checks that its state is saved under SystemParm and read back when
 * the screen opens again.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.selsalor.utils.config.SignalReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    SgServer server;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppStart.startLocalServer();
        ChartTest.clearTables();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    TraceSignal_activity open() {
        return Robolectric.buildActivity(TraceSignal_activity.class, new Intent(app, TraceSignal_activity.class))
                .setup().get();
    }

    static BaiduMap map(TraceSignal_activity trace) {
        return ((MapView) trace.findViewById(R.id.bmapView)).getMap();
    }

    /** The number of points of the drawn line, after checking its start and end labels. */
    static int line(TraceSignal_activity trace) {
        BaiduMap map = map(trace);
        // A drawn trace is exactly three overlays in this order: the polyline, the start label,
        // then the end label.
        assertEquals(3, map.getOverlays().size());
        PolylineOptions line = (PolylineOptions) map.getOverlays().get(0);
        TextOptions start = (TextOptions) map.getOverlays().get(1);
        TextOptions end = (TextOptions) map.getOverlays().get(2);
        assertEquals(trace.getString(R.string.trace_start), start.getText());
        assertEquals(trace.getString(R.string.trace_end), end.getText());
        // Only latitudes are compared, with zero tolerance, because the test records differ only
        // in latitude; the map must also be centred on the start point.
        assertEquals(line.getPoints().get(0).latitude, start.getPosition().latitude, 0);
        assertEquals(line.getPoints().get(line.getPoints().size() - 1).latitude, end.getPosition().latitude, 0);
        assertEquals(start.getPosition().latitude, map.getMapStatus().target.latitude, 0);
        return line.getPoints().size();
    }

    static void click(TraceSignal_activity trace, int id) {
        trace.findViewById(id).performClick();
    }

    static void touch(TraceSignal_activity trace, int id) {
        // A single ACTION_DOWN at 1,1; the back icon and the GPS switch are driven by touch, not
        // by click.
        trace.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void traceDrawsTheLocatedRecordsOfEachButtonsWindow() {
        // Six records, oldest first; by the expected counts the type-62 record is never drawn, so
        // the half-hour window holds 10 and 5 minutes ago (2 points), one hour adds 45 (3), three
        // hours add 120 (4), and the 25-hour-old record lies in none of these windows.
        int[] minutesAgo = {25 * 60, 120, 45, 12, 10, 5};
        int[] locTypes = {61, 66, 65, 62, 161, 61};
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int todays = 0;
        for (int i = 0; i < minutesAgo.length; i++) {
            String time = ChartTest.ago(minutesAgo[i]);
            // Only the time, the location type and the latitude (stepping by 0.001) vary between
            // records.
            ChartTest.signal("LTE (4G)", 0, time, -100, 0, 0, locTypes[i], 30.0 + i * 0.001, 120.0);
            // Today's window depends on the clock, since records from before midnight drop out, so
            // the expected count is worked out here the same way, skipping type 62.
            todays += time.startsWith(today) && locTypes[i] != 62 ? 1 : 0;
        }
        SignalFragment chart = ChartTest.openChartTab();
        // The chart tab's actionButton1 starts the trace screen, and that very intent is used to
        // build it.
        chart.rootView.findViewById(R.id.actionButton1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TraceSignal_activity trace = Robolectric.buildActivity(TraceSignal_activity.class, started).setup().get();

        // The screen opens on the same window as dohalfhour, two points.
        assertEquals(2, line(trace));
        click(trace, R.id.dohour1);
        assertEquals(3, line(trace));
        click(trace, R.id.dohour3);
        assertEquals(4, line(trace));
        click(trace, R.id.dotoday);
        // Fewer than two located records today means no overlays at all; otherwise the line has
        // one point per such record.
        assertEquals(todays < 2 ? 0 : todays, todays < 2 ? map(trace).getOverlays().size() : line(trace));
        click(trace, R.id.dohalfhour);
        assertEquals(2, line(trace));

        // The back icon reacts to touch and finishes the screen.
        touch(trace, R.id.trace_back_imgview);
        assertTrue(trace.isFinishing());
    }

    @Test
    public void aWindowWithFewerThanTwoLocatedRecordsDrawsNothing() {
        // One record of type 61 and one of type 0; the result is no overlays and the
        // traceisnotpath toast.
        ChartTest.signal("LTE (4G)", 0, ChartTest.ago(5), -100, 0, 0, 61, 30.0, 120.0);
        ChartTest.signal("LTE (4G)", 0, ChartTest.ago(6), -100, 0, 0, 0, 30.1, 120.0);

        TraceSignal_activity trace = open();

        assertEquals(0, map(trace).getOverlays().size());
        assertEquals(trace.getString(R.string.traceisnotpath), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsToggleSavesItsStateAndTheScreenOpensWithIt() {
        TraceSignal_activity trace = open();
        ImageView gps = (ImageView) trace.findViewById(R.id.switch_gps_btn);
        // Off state: the plain switch_gps_btn drawable.
        assertEquals(R.drawable.switch_gps_btn, shadowOf(gps.getDrawable()).getCreatedFromResId());

        touch(trace, R.id.switch_gps_btn);
        // One touch stores IsGPSTraceSignal 1 under SystemParm and swaps in the _n drawable.
        assertEquals(1, SignalReportHelper.getPrefInt(app, "SystemParm", "IsGPSTraceSignal"));
        assertEquals(R.drawable.switch_gps_btn_n, shadowOf(gps.getDrawable()).getCreatedFromResId());
        // A second instance opened now reads the stored 1 and starts with the _n drawable.
        ImageView reopened = (ImageView) open().findViewById(R.id.switch_gps_btn);
        assertEquals(R.drawable.switch_gps_btn_n, shadowOf(reopened.getDrawable()).getCreatedFromResId());

        // Touching the first instance again stores 0 and brings back the plain drawable.
        touch(trace, R.id.switch_gps_btn);
        assertEquals(0, SignalReportHelper.getPrefInt(app, "SystemParm", "IsGPSTraceSignal"));
        assertEquals(R.drawable.switch_gps_btn, shadowOf(gps.getDrawable()).getCreatedFromResId());
    }
}
