/*
 * Robolectric tests of the chart tab. Rows are written straight into the signalrecord and
 * logrecord tables, and the main window is opened on its third tab. The tests read the tab's
 * comparison texts and arrows and the points its line chart plots. A local SgServer runs for each
 * test and is stopped after, and both tables are emptied before each test. Button clicks switch
 * the generation shown and the time window, and each click drains the main looper before the chart
 * is read.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalor.gridchart.ChartPoint;
import com.selsalor.gridchart.LineChart;
import com.selsalor.utils.database.SignalLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    SgServer server;

    @Before
    public void startServer() throws Exception {
        // Started before the tables are cleared. The reference is kept so stopServer can end it.
        server = AppStart.startLocalServer();
        clearTables();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The time minutes ago, as the service stores it. */
    static String ago(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    static String today(String time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + time;
    }

    static void sql(String table, ContentValues values) {
        // Each insert opens the writable database and closes it again.
        SQLiteDatabase db = SignalLogHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insert(table, null, values);
        db.close();
    }

    /** SignalLogHelper keeps one database for the whole run: each test starts with empty tables. */
    static void clearTables() {
        SQLiteDatabase db = SignalLogHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("signalrecord", null, null);
        db.delete("logrecord", null, null);
        db.close();
    }

    /** A signalrecord row: recorded (and located) at time, with the three readings. */
    static void signal(String radio, int gsm, String time, int v0, int v1, int v2, int locType, double lat, double lng) {
        ContentValues v = new ContentValues();
        v.put("SRADIO", radio);
        v.put("IISGSM", gsm);
        // Readings are stored as text, so -95 becomes "-95".
        v.put("SSVALUE0", String.valueOf(v0));
        v.put("SSVALUE1", String.valueOf(v1));
        v.put("SSVALUE2", String.valueOf(v2));
        v.put("SLDTIME", time);
        v.put("SRDTIME", time);
        v.put("ILRETCODE", locType);
        v.put("DLLATITUDE", lat);
        v.put("DLLONTITUDE", lng);
        sql("signalrecord", v);
    }

    static void signal(String radio, int gsm, String time, int v0, int v1, int v2) {
        // Uses locType 0 and a 0,0 position for rows that need no location.
        signal(radio, gsm, time, v0, v1, v2, 0, 0, 0);
    }

    static void log(int mode, String text, String date) {
        ContentValues v = new ContentValues();
        v.put("mode", mode);
        v.put("slog", text);
        v.put("sdate", date);
        sql("logrecord", v);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main window and one of its tabs as the user does; drops the window's own starts. */
    static MainActivity openTab(int label) {
        AppStart.signPackage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(label).performClick();
        idle();
        // The loop body is empty because each call already removes one recorded start, until none
        // remain.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // the first-run guide
        }
        return main;
    }

    static SignalFragment openChartTab() {
        // The third tab's fragment sits at index 2 of the window's fragment list.
        return (SignalFragment) openTab(R.id.tv_third).fragments.get(2);
    }

    static String text(SignalFragment f, int id) {
        return ((TextView) f.rootView.findViewById(id)).getText().toString();
    }

    static int arrow(SignalFragment f, int id) {
        ImageView arrow = (ImageView) f.rootView.findViewById(id);
        // 0 stands for a hidden arrow. Otherwise the drawable's resource id tells up from down.
        return arrow.getVisibility() != View.VISIBLE ? 0 : shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }

    static void click(SignalFragment f, int id) {
        f.rootView.findViewById(id).performClick();
        idle();
    }

    /** The plotted values (sorted), after checking that each lies inside the chart's range. */
    static List<Float> plotted(SignalFragment f) {
        LineChart chart = (LineChart) f.rootView.findViewById(R.id.lineChart);
        List<Float> values = new ArrayList<Float>();
        for (ChartPoint p : chart.getLineData().get(0).getPoints()) {
            assertTrue(p.getValue() + " in range", p.getValue() >= chart.getMinValue() && p.getValue() <= chart.getMaxValue());
            values.add(p.getValue());
        }
        Collections.sort(values);
        return values;
    }

    @Test
    public void chartTabComparesYesterdayWithTodayAndPlotsTheChosenGeneration() {
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        String repaired = RuntimeEnvironment.getApplication().getString(R.string.Status_StatusLog1);
        signal("LTE (4G)", 0, yesterday + " 12:00:00", -90, -90, -90);
        signal("GPRS (2.5G)", 1, today("00:00:01"), -80, -80, -80);
        signal("LTE (4G)", 0, ago(1), -95, -95, -95);
        signal("LTE (4G)", 0, ago(2), -100, -100, -100);
        log(2, "无服务", yesterday + " 08:00:00");
        log(2, "无服务", today("00:00:02"));
        log(4, "仅限紧急呼叫", today("00:00:03"));
        log(3, "关机", today("00:00:04"));
        log(1, repaired, yesterday + " 08:01:00");
        log(1, repaired, yesterday + " 08:02:00");
        log(1, repaired, today("00:00:05"));
        log(1, "服务恢复", today("00:00:06"));

        SignalFragment f = openChartTab();

        // Today's readings -80, -95 and -100 average -91.67, shown as -91. Yesterday's single -90
        // is the previous value, and the lower current average gets the sub arrow.
        assertEquals("-91", text(f, R.id.avgNowText));
        assertEquals("-90", text(f, R.id.avgPrevText));
        assertEquals(R.drawable.ico_status_sub, arrow(f, R.id.avgArrow));
        // Two of today's mode 2, 3 and 4 log rows are counted against yesterday's one mode 2 row,
        // so the highpower arrow marks a rise.
        assertEquals("2", text(f, R.id.dbNowText));
        assertEquals("1", text(f, R.id.dbPrevText));
        assertEquals(R.drawable.ico_status_highpower, arrow(f, R.id.dbArrow));
        // Only mode 1 rows with the Status_StatusLog1 text count: one today against two yesterday.
        // The mode 1 row with other text is left out.
        assertEquals("1", text(f, R.id.rawNowText));
        assertEquals("2", text(f, R.id.rawPrevText));
        assertEquals(R.drawable.ico_status_sub, arrow(f, R.id.rawArrow));
        // no 2G reading in the last 30 minutes
        assertEquals("2G Data is empty.", text(f, R.id.emptyTextView));

        click(f, R.id.actionButton4);

        assertEquals("4G(DBM)", text(f, R.id.dbmLabel));
        assertEquals(View.VISIBLE, f.rootView.findViewById(R.id.lineChart).getVisibility());
        assertEquals(View.GONE, f.rootView.findViewById(R.id.progressBar).getVisibility());
        // The 4G chart plots magnitudes from the last 30 minutes: -95 and -100 become 95 and 100,
        // while yesterday's -90 falls outside.
        assertEquals(List.of(95f, 100f), plotted(f));
    }

    @Test
    public void eachWindowAndGenerationReadsItsRowsAndLeavesBadReadingsOut() {
        signal("LTE (4G)", 0, ago(10), -95, 0, 0);
        signal("LTE (4G)", 0, ago(5), 0, 0, 0);
        signal("LTE (4G)", 0, ago(6), -999, 0, 0);
        signal("LTE (4G)", 0, ago(40), -105, 0, 0);
        signal("LTE (4G)", 0, ago(120), -115, 0, 0);
        signal("LTE (4G)", 0, ago(200), -125, 0, 0);
        signal("EVDOA (3G)", 0, ago(3), 0, -70, -75);
        signal("HSPA (3G)", 1, ago(4), -65, 0, 0);
        signal("CDMA (2G)", 0, ago(3), 0, -88, -60);

        SignalFragment f = openChartTab();
        // The tab opens on 2G. Only the CDMA row counts, read from its second value, -88. Its
        // third value, -60, is not plotted.
        assertEquals(List.of(88f), plotted(f));
        click(f, R.id.actionButton3);
        // 3G takes the EVDO row's third value, -75, and the HSPA row with IISGSM 1 from its first
        // value, -65. The EVDO row's -70 is not plotted.
        assertEquals(List.of(65f, 75f), plotted(f));

        click(f, R.id.actionButton4);
        // 4G in the default window keeps only the 10-minute-old -95. The 0 and -999 readings are
        // left out, and the 40-minute-old row is outside the window.
        assertEquals(List.of(95f), plotted(f));
        click(f, R.id.modeOneButton);
        // modeOne widens the window to take in the 40-minute-old -105.
        assertEquals(List.of(95f, 105f), plotted(f));
        click(f, R.id.modeTwoButton);
        // modeTwo reaches the 120-minute-old -115 but not the 200-minute-old -125.
        assertEquals(List.of(95f, 105f, 115f), plotted(f));
        click(f, R.id.allModeButton);
        // allMode gives the same single point as the default window here.
        assertEquals(List.of(95f), plotted(f));
    }
}
