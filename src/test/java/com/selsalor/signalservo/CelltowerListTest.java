/*
 * Robolectric tests of the cell tower list activity. Cells are placed in the shadow
 * TelephonyManager, and the activity is opened with the serving cell's dBm magnitude as the
 * SignalMsgInfo extra. The tests then check the count, header, row texts and level icons. Rows are
 * read either as laid-out child views or as the adapter's maps keyed by view id name. Further
 * tests cover a CDMA location, a pull-to-refresh drag that re-reads the cells, the help and close
 * buttons, and a destroyed list that no longer takes signal updates.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CelltowerListTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** An LTE cell as the phone reports it: tracking area, cell id, network code, RSRP. */
    static CellInfo lte(boolean serving, int tac, int ci, String mnc, int dbm) {
        return CellInfoLteBuilder.newBuilder().setRegistered(serving)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc(mnc).setTac(tac).setCi(ci).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(dbm).build()).build();
    }

    /**
     * A GSM cell as the phone reports it: location area, cell id, network code, RSSI. Both
     * builders fix the country code at 460.
     */
    static CellInfo gsm(boolean serving, int lac, int cid, String mnc, int dbm) {
        return CellInfoGsmBuilder.newBuilder().setRegistered(serving)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("460").setMnc(mnc).setLac(lac).setCid(cid).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).build()).build();
    }

    static void setCells(CellInfo... cells) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Replaces the whole list that getAllCellInfo returns. Set it before open, or before a
        // refresh that should see it.
        shadowOf(tm).setAllCellInfo(Arrays.asList(cells));
    }

    /** Opens the list as the Status tab does, with the serving cell's |dBm|. */
    Celltower_list_activity open(int servingDbm) {
        Intent intent = new Intent(app, Celltower_list_activity.class).putExtra("SignalMsgInfo", servingDbm);
        // setup takes the activity through create, start and resume and makes it visible, so the
        // list is filled and laid out when it returns.
        return Robolectric.buildActivity(Celltower_list_activity.class, intent).setup().get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServingAndNeighbouringCells() {
        // the neighbour first, as the phone may list it: the serving cell still heads the list
        setCells(gsm(false, 4100, 2001, "01", -95), lte(true, 4200, 30001, "01", -90),
                lte(false, 4300, 30002, "00", -70));
        // The serving row shows -85 from the extra, not the -90 RSRP reported for the cell.
        // Network code "01" appears as 1, and the LTE tracking area sits under the LAC column.
        Celltower_list_activity a = open(85);
        // Advances the main looper clock by 100 ms, so delayed work posted while opening runs
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("3", text(a.getWindow().getDecorView(), R.id.tv_count));
        assertEquals("LAC|CID|MNC", text(a.getWindow().getDecorView(), R.id.tv_header_title));
        ListView list = (ListView) a.findViewById(R.id.celltower_list);
        String[][] rows = {{"4200|30001|1", "-85(较好)"}, {"4100|2001|1", "-95(一般)"}, {"4300|30002|0", "-70(很好)"}};
        // Each row's icon follows its shown dBm: -85 gives two bars, -95 one, and -70 four.
        int[] icons = {R.drawable.two_a, R.drawable.one_a, R.drawable.four_a};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tv_item_lac));
            assertEquals(rows[i][1], text(row, R.id.tv_item_dbm));
            ImageView level = (ImageView) row.findViewById(R.id.iv_item_signal);
            assertEquals(icons[i], shadowOf(level.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void levelIconsAndWordsFollowTheBands() {
        // -120 is out of GSM's range: the phone reports no signal
        int[] dbm = {-63, -64, -73, -74, -83, -84, -93, -94, -103, -104, -113, -120};
        int[] icon = {R.drawable.five_a, R.drawable.four_a, R.drawable.four_a, R.drawable.three_a, R.drawable.three_a,
                R.drawable.two_a, R.drawable.two_a, R.drawable.one_a, R.drawable.one_a, R.drawable.null_a,
                R.drawable.null_a, R.drawable.null_a};
        String[] word = {"极好", "很好", "很好", "好", "好", "较好", "较好", "一般", "一般", "差", "差", "无信号"};
        CellInfo[] cells = new CellInfo[dbm.length + 1];
        // A serving LTE cell heads the list, so neighbour i sits at position i + 1. Distinct cell
        // ids keep the neighbours as separate rows.
        cells[0] = lte(true, 1, 1, "01", -80);
        for (int i = 0; i < dbm.length; i++) {
            cells[i + 1] = gsm(false, 2, i, "01", dbm[i]);
        }
        setCells(cells);
        ListView list = (ListView) open(80).findViewById(R.id.celltower_list);
        for (int i = 0; i < dbm.length; i++) {
            // Reads the adapter's row maps instead of child views, so the check does not depend on
            // which of the 13 rows are laid out.
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i + 1);
            assertEquals(dbm[i] + "(" + word[i] + ")", row.get("tv_item_dbm"));
            assertEquals("level of " + dbm[i], icon[i], row.get("iv_item_signal"));
        }
    }

    @Test
    public void aCdmaCellShowsUnderItsOwnHeader() {
        CdmaCellLocation cdma = new CdmaCellLocation();
        // The arguments are base station id, latitude, longitude, system id and network id, so the
        // row reads BID 12, SID 13, NID 14.
        cdma.setCellLocationData(12, 0, 0, 13, 14);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCellLocation(cdma);
        // With no cell info set, the CDMA location is the only row. The 120 from the extra shows
        // as -120 with the no-signal word.
        Celltower_list_activity a = open(120);
        View decor = a.getWindow().getDecorView();
        assertEquals("1", text(decor, R.id.tv_count));
        assertEquals("BID|SID|NID", text(decor, R.id.tv_header_title));
        Map<?, ?> row = (Map<?, ?>) ((ListView) a.findViewById(R.id.celltower_list)).getItemAtPosition(0);
        assertEquals("12|13|14", row.get("tv_item_lac"));
        assertEquals("-120(无信号)", row.get("tv_item_dbm"));
    }

    @Test
    public void pullingTheListDownReadsTheCellsAgain() throws Exception {
        setCells(lte(true, 4200, 30001, "01", -90));
        Celltower_list_activity a = open(85);
        View decor = a.getWindow().getDecorView();
        assertEquals("1", text(decor, R.id.tv_count));
        // The new cell id 30009 and the second cell are set after opening, so only a re-read can
        // show them.
        setCells(lte(true, 4200, 30009, "01", -90), gsm(false, 4100, 2001, "01", -95));
        ListView list = (ListView) a.findViewById(R.id.celltower_list);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float y = 10;
        for (int action : actions) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0));
            // y runs 10, 310, 610, 910: a press, two moves of 300 px, then a release far enough
            // down to start a refresh.
            y += 300;
        }
        // Right after the release, the header shows its refreshing text.
        assertEquals("正在刷新…", text(decor, R.id.description));
        // Polls up to 60 times at 50 ms, 3 s in all, draining the main looper each round until the
        // header returns to its pull prompt. The real sleep gives time to any work running off the
        // main looper.
        for (int i = 0; i < 60 && !"下拉可以刷新".equals(text(decor, R.id.description)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下拉可以刷新", text(decor, R.id.description));
        assertEquals("2", text(decor, R.id.tv_count));
        // Position 0 now holds the re-read serving cell, showing the new cell id.
        assertEquals("4200|30009|1", ((Map<?, ?>) list.getItemAtPosition(0)).get("tv_item_lac"));
    }

    @Test
    public void helpOpensTheLockingPageAndCloseEndsTheList() {
        Celltower_list_activity a = open(85);
        a.findViewById(R.id.btn_list_getmore).performClick();
        a.findViewById(R.id.iv_top_icon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The button click and the icon touch each start the help page, so two starts are read
        // back in order, both with the same page extra.
        for (int i = 0; i < 2; i++) {
            Intent help = shadowOf(a).getNextStartedActivity();
            assertEquals(Settinghelp_activity.class.getName(), help.getComponent().getClassName());
            assertEquals("基站刷新帮助~CellTowerLocking.html", help.getStringExtra("HelpMsgInfo"));
        }
        a.findViewById(R.id.btn_map_share).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aClosedListHearsNoMoreSignals() {
        Intent intent = new Intent(app, Celltower_list_activity.class).putExtra("SignalMsgInfo", 70);
        ActivityController<Celltower_list_activity> c = Robolectric.buildActivity(Celltower_list_activity.class, intent).setup();
        // The activity is destroyed before the strength changes, so the update must not reach it,
        // and servingDbm keeps the 70 from the extra.
        c.pause().stop().destroy();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        assertEquals(70, c.get().servingDbm);
    }
}
