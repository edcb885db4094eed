/*
 * Exercises the Events tab of the main window against a fresh log database. Rows are written
 * either straight into logrecord or by the service harness reacting to simulated service-state
 * changes. The tab is then opened, and its list adapter, filter spinner, clear dialog and buttons
 * are checked. open or tapEventTab must run before any view lookup, since page is only set there.
 * The server started before each test is stopped after it, together with the harness when one was
 * made.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.StatusTabLoopTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.ServiceState;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.selsalor.utils.database.SignalLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import sgserver.SgServer;

/** The Events tab: the log list, its filter, clear, export and feedback. */
@RunWith(RobolectricTestRunner.class)
public class EventTabTest {

    SgServer server;
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;
    Event_activity page;
    /**
     * Only the test that drives the service creates it; the after hook stops it only when it was
     * set.
     */
    ServiceHarness h;

    @Before
    public void startServer() throws Exception {
        server = AppStart.startLocalServer();
        StatusTabLoopTest.freshDatabase();
    }

    @After
    public void stopServer() throws Exception {
        if (h != null) h.stop();
        server.stop();
    }

    /** Logs an event as SSService does. */
    void log(int mode, String text) {
        SQLiteDatabase db = SignalLogHelper.getInstance(app).getWritableDatabase();
        // Only mode and text matter to the checks, which read icon and title, so every row gets
        // the same date.
        db.execSQL("insert into logrecord(mode,slog,sdate) values(?,?,?)", new Object[] {mode, text, "[08:00]"});
    }

    /** Opens the main window on the Events tab. */
    void open() {
        main = StatusTabLoopTest.open().get();
        tapEventTab();
    }

    /** Taps the Events tab of the open window and waits out one round of the page's timed refresh. */
    void tapEventTab() {
        main.findViewById(R.id.tv_event).performClick();
        idle(5);
        // The Events page is fragment 1 of the main window's pager.
        page = (Event_activity) main.fragments.get(1);
        // Drains every activity the window has started, so later checks of started activities see
        // only those that follow.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    /** A row's title as SSService logs it at -95 dBm. */
    String row(int status) {
        // For example, the text of statusPowerOff followed by [-95dbm], matching the level the
        // harness sets with gsm(-95).
        return main.getString(status) + "[-95dbm]";
    }

    View view(int id) {
        return page.rootView.findViewById(id);
    }

    void filter(int position) {
        ((Spinner) view(R.id.filter)).setSelection(position);
        idle(1);
    }

    void assertRows(Object... iconsAndTexts) {
        ListAdapter rows = page.logList.getAdapter();
        // Arguments come in icon and title pairs, so the expected row count is half their number;
        // a null adapter counts as zero rows, which lets a call with no arguments assert an empty
        // list.
        assertEquals(iconsAndTexts.length / 2, rows == null ? 0 : rows.getCount());
        for (int i = 0; i < iconsAndTexts.length / 2; i++) {
            Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
            assertEquals(iconsAndTexts[2 * i], row.get("ItemImage"));
            assertEquals(iconsAndTexts[2 * i + 1], row.get("ItemTitle"));
        }
    }

    void confirmClear() {
        view(R.id.clear).performClick();
        idle(0);
        // The dialog must carry event_msg before its positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.event_msg), shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void eventsTheServiceLogsWhileTheWindowIsOpenAreListedNewestFirstAndTheFilterPicksThem() throws Exception {
        h = new ServiceHarness();
        h.pref("IsFixSignal", 2);
        main = StatusTabLoopTest.open().get();  // the Status tab, with the Events page made beside it
        h.start();
        // A -95 dBm signal and then four state changes; the list shows them newest first: power
        // off, emergency only, in service, out of service.
        h.gsm(-95);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        h.state(ServiceState.STATE_IN_SERVICE);
        h.state(ServiceState.STATE_EMERGENCY_ONLY);
        h.state(ServiceState.STATE_POWER_OFF);
        tapEventTab();
        String off = row(R.string.statusPowerOff), emergency = row(R.string.statusEmergOnly);
        String back = row(R.string.statusNormal), lost = row(R.string.statusOutService);
        assertRows(R.drawable.plmn1, off, R.drawable.psli1, emergency, R.drawable.atin1, back, R.drawable.ccom0, lost);
        // Filter position 1 keeps every row except the return to service, and position 2 keeps
        // only that row.
        filter(1);
        assertRows(R.drawable.plmn1, off, R.drawable.psli1, emergency, R.drawable.ccom0, lost);
        filter(2);
        assertRows(R.drawable.atin1, back);
    }

    @Test
    public void filterWithoutRowsShowsTheEmptyTextNotThePreviousRows() {
        // A mode 5 row is listed with icon psli0 when nothing is filtered, but filter position 2
        // matches no row.
        log(5, "data");
        open();
        assertRows(R.drawable.psli0, "data");
        filter(2);
        // The list must be emptied, not left holding the previous rows; the empty text shows and
        // the list is hidden.
        assertRows();
        assertEquals(View.VISIBLE, view(R.id.event_empty).getVisibility());
        assertEquals(View.GONE, page.logList.getVisibility());
    }

    @Test
    public void clearSaysWhenTheLogIsEmptyAndOtherwiseEmptiesIt() {
        open();
        // Clearing an already empty log only shows the event_nolog toast.
        confirmClear();
        assertEquals(main.getString(R.string.event_nolog), ShadowToast.getTextOfLatestToast());

        log(2, "lost");
        confirmClear();
        assertEquals(main.getString(R.string.event_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.logList.getAdapter().getCount());
        assertEquals(0, DatabaseUtils.queryNumEntries(SignalLogHelper.getInstance(app).getReadableDatabase(), "logrecord"));
        Intent told = null;
        // The last broadcast carrying FromEventClear is kept; it must use the service's action and
        // carry the value 0.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (i.hasExtra("FromEventClear")) told = i;
        assertEquals("com.selsalor.signalservo.SSService", told.getAction());
        assertEquals(0, told.getIntExtra("FromEventClear", -1));
    }

    @Test
    public void exportAndFeedbackOpenTheirScreens() {
        open();
        // Export and feedback each start their screen at once, with no dialog in between.
        view(R.id.export).performClick();
        assertEquals(Export_activity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        view(R.id.feedback).performClick();
        assertEquals(Feedback_activity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
