/*
 * Robolectric checks of the home-screen widget: each test places a widget, hands an UPDATE_ALL
 * broadcast carrying a signal string and a network string to the receivers through BootTest's
 * deliver, and then reads the texts and visibility of the views Robolectric keeps for that widget.
 * setUp and tearDown both reset the database with BootTest, so log counts start from the rows a
 * test inserts itself.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.BootTest.app;
import static com.selsalor.signalservo.BootTest.deliver;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.selsalor.utils.database.SignalLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    AppWidgetManager widgets;
    WifiManager wifi;
    int id;

    @Before
    public void setUp() throws Exception {
        new BootTest().freshDatabase();
        wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // No scan results by default, so the scan count view shows "0" unless a test sets its own
        // list.
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        widgets = AppWidgetManager.getInstance(app());
        // The id of the placed widget; text() and visibility() read the views of this one only.
        id = shadowOf(widgets).createWidget(duoAppWidgetProvider.class, R.layout.appwidget_layout);
    }

    @After
    public void tearDown() throws Exception {
        new BootTest().freshDatabase();
    }

    /**
     * The signal extra holds four '&'-separated fields and the network extra four '~'-separated
     * ones; a null signal extra stands for no reading at all.
     */
    static Intent updateAll(String signal, String net) {
        return new Intent("com.selsalor.signalservo.UPDATE_ALL").putExtra("SsignalMsg", signal).putExtra("sMsgNetData", net);
    }

    String text(int viewId) {
        return ((TextView) shadowOf(widgets).getViewFor(id).findViewById(viewId)).getText().toString();
    }

    int visibility(int viewId) {
        return shadowOf(widgets).getViewFor(id).findViewById(viewId).getVisibility();
    }

    ScanResult scan(String bssid, String capabilities) {
        ScanResult r = new ScanResult();
        r.BSSID = bssid;
        r.capabilities = capabilities;
        return r;
    }

    @Test
    public void updateAllShowsSignalEventsAndWifiAndTheButtonsOpenTheirScreens() throws Exception {
        SQLiteDatabase db = SignalLogHelper.getInstance(app()).getWritableDatabase();
        // Three log rows with modes 2, 3 and 1; the widget is expected to count two of them under
        // logHasGps and one under logNoGps.
        for (int mode : new int[] {2, 3, 1})
            db.execSQL("insert into logrecord(mode,slog,sdate) values(?,?,?)", new Object[] {mode, "x", "[2024]"});
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-60);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wifi).setConnectionInfo(info);
        // Two scan results, so the scan count reads "2"; only the connection info decides the
        // name, level and speed shown.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("00:11:22:33:44:55", "[WPA2-PSK-CCMP]"),
                scan("66:77:88:99:aa:bb", "[ESS]")));

        // deliver returns the names of the receivers that took the intent; exactly one, the widget
        // provider, is expected.
        assertEquals(Arrays.asList(duoAppWidgetProvider.class.getName()),
                deliver(updateAll("true&-85&0&0", "中国移动~GSM~EDGE (2G)~正常-SIM卡就绪")));

        assertEquals("中国移动", text(R.id.appwidget_ymno));
        assertEquals("GSM", text(R.id.appwidget_sectorID));
        assertEquals("EDGE (2G)", text(R.id.appwidget_technology));
        // With "true" first, the second field (-85) is shown with file_service_str10 and the
        // second strength row stays hidden.
        assertEquals("-85dbm" + app().getString(R.string.file_service_str10), text(R.id.appwidget_showdbm));
        assertEquals(View.INVISIBLE, visibility(R.id.appwidget_showdbm_umts));
        assertEquals("2", text(R.id.appwidget_logHasGps));
        assertEquals("1", text(R.id.appwidget_logNoGps));
        assertEquals("\"HomeNet\"", text(R.id.appwidget_deviceconnectedWifiName));
        assertEquals("-60", text(R.id.appwidget_deviceconnectedWifiSignal));
        assertEquals("72 Mbps", text(R.id.appwidget_deviceconnectedWifiSpeed));
        assertEquals("2", text(R.id.appwidget_deviceconnectedWifiScanNum));

        int[] buttons = {R.id.appwidget_updateSignal, R.id.appwidget_setBaseStation, R.id.appwidget_showWiFiList};
        Class<?>[] screens = {MainActivity.class, BaseS_activity.class, wifi_list_activity.class};
        // A button click sends a broadcast rather than starting a screen, so the last sent
        // broadcast is delivered by hand before the started activity is checked; buttons[i] must
        // line up with screens[i].
        for (int i = 0; i < buttons.length; i++) {
            shadowOf(widgets).getViewFor(id).findViewById(buttons[i]).performClick();
            List<Intent> sent = shadowOf(app()).getBroadcastIntents();
            deliver(sent.get(sent.size() - 1));
            assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyPlacedWidgetGetsTheData() throws Exception {
        // A second placed widget checks that one update reaches every widget id of the provider.
        int second = shadowOf(widgets).createWidget(duoAppWidgetProvider.class, R.layout.appwidget_layout);
        deliver(updateAll("true&-85&0&0", "中国移动~GSM~EDGE (2G)~正常-SIM卡就绪"));
        for (int w : new int[] {id, second})
            assertEquals("中国移动", ((TextView) shadowOf(widgets).getViewFor(w).findViewById(R.id.appwidget_ymno)).getText().toString());
    }

    @Test
    public void lteShowsBothRowsAndMissingDataOrWifiOffShowTheirPlaceholders() throws Exception {
        wifi.setWifiEnabled(false);
        // Without a signal string all five signal views show the no-info text, even the operator,
        // sector and technology that the network string does carry.
        deliver(updateAll(null, "中国移动~GSM~EDGE (2G)~正常-SIM卡就绪")); // no strength reading yet
        String none = app().getString(R.string.msg_updatesignalnoinfo);
        for (int v : new int[] {R.id.appwidget_ymno, R.id.appwidget_sectorID, R.id.appwidget_technology,
                R.id.appwidget_showdbm, R.id.appwidget_showdbm_umts})
            assertEquals(none, text(v));
        assertEquals("", text(R.id.appwidget_deviceconnectedWifiName));
        // With Wi-Fi off the connected name is empty and the scan count is "0".
        assertEquals("0", text(R.id.appwidget_deviceconnectedWifiScanNum));

        // With "false" and LTE both rows show: -95 with file_service_str12 and -80 with
        // file_service_str13, and the second row becomes visible.
        deliver(updateAll("false&-95&-80&-85", "中国移动~GSM~LTE (4G)~正常-SIM卡就绪"));
        assertEquals(View.VISIBLE, visibility(R.id.appwidget_showdbm_umts));
        assertEquals("-95dbm" + app().getString(R.string.file_service_str12), text(R.id.appwidget_showdbm));
        assertEquals("-80dbm" + app().getString(R.string.file_service_str13), text(R.id.appwidget_showdbm_umts));
    }
}
