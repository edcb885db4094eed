/*
 * Robolectric checks of the Wi-Fi list screen and of WifiConActivity, the screen that joins a
 * network. The static helpers ap, wifi and opened are shared with WifiDiagTest: wifi replaces the
 * shadow WifiManager's scan results and connection info on each call, so calling it again mid-test
 * changes what the next scan sees. row asks the list's adapter for a freshly built row view, so a
 * row can be read without laying the list out, and after a broadcast it shows the adapter's
 * current data.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalor.wifi.connecter.WifiConActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

    /**
     * frequency is in MHz and level in dBm; the list screen derives channel, band and signal icon
     * from these two.
     */
    static ScanResult ap(String ssid, String bssid, String caps, int freq, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.frequency = freq;
        r.level = level;
        return r;
    }

    /** Wi-Fi on with these scan results, connected to the network with the given BSSID. */
    static WifiManager wifi(String connectedBssid, ScanResult... results) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setScanResults(Arrays.asList(results));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A null BSSID means none of the listed networks is the connected one.
        shadowOf(info).setBSSID(connectedBssid);
        shadowOf(wm).setConnectionInfo(info);
        return wm;
    }

    static Intent opened(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row, int id) {
        // The resource id the row's drawable was created from, to compare with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View row(ListView list, int pos) {
        // A null convertView makes the adapter inflate a new row on each call, so no recycled view
        // carries old text.
        return list.getAdapter().getView(pos, null, list);
    }

    @Test
    public void listShowsScanWithIconsChannelBandAndLiveStateAndTapOpensConnect() {
        // Home on 2437 MHz gives channel 6 in 2.4G, Cafe on 5180 MHz channel 36 in 5G, and Odd on
        // 2400 MHz no channel ("unknow"); rows keep this order. Home's BSSID matches the
        // connection, so it gets the connected status icon while the open Cafe gets the eye; -45
        // dBm maps to signal icon guan4 and -70 dBm to guan3.
        wifi("00:00:00:00:00:01",
                ap("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP]", 2437, -45),
                ap("Cafe", "00:00:00:00:00:02", "[ESS]", 5180, -70),
                ap("Odd", "00:00:00:00:00:03", "[ESS]", 2400, -90));
        wifi_list_activity activity = Robolectric.buildActivity(wifi_list_activity.class,
                opened(wifi_list_activity.class)).setup().get();
        // Runs the work the screen posted to the main looper while filling the list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.wifi_list_listview);

        assertEquals("3", ((TextView) activity.findViewById(R.id.wifi_list_count_txt)).getText().toString());
        View home = row(list, 0);
        assertEquals("Home", text(home, R.id.tv_item_ssid));
        assertEquals("信道:6", text(home, R.id.tv_item_xindao));
        assertEquals("频段:2.4G", text(home, R.id.tv_item_pinlv));
        assertEquals("-45", text(home, R.id.tv_item_dbm));
        assertEquals(R.drawable.homeselect_guan4, icon(home, R.id.iv_item_wifi));
        assertEquals(R.drawable.homeselect_shuang_sjt, icon(home, R.id.iv_item_status));
        View cafe = row(list, 1);
        assertEquals("信道:36", text(cafe, R.id.tv_item_xindao));
        assertEquals("频段:5G", text(cafe, R.id.tv_item_pinlv));
        assertEquals(R.drawable.adapter_guan3, icon(cafe, R.id.iv_item_wifi));
        assertEquals(R.drawable.adapter_eye, icon(cafe, R.id.iv_item_status));
        assertEquals("信道:unknow", text(row(list, 2), R.id.tv_item_xindao));

        // A state change while obtaining an address: only the row of the connected BSSID shows the
        // matching text, the others stay empty.
        Intent state = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.OBTAINING_IPADDR,
                        1, 0, true, NetworkInfo.State.CONNECTING));
        activity.sendBroadcast(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在获取 IP 地址", text(row(list, 0), R.id.tv_item_coninfo));
        assertEquals("", text(row(list, 1), R.id.tv_item_coninfo));

        // Tapping the open Cafe network starts WifiConActivity; building that activity from the
        // started intent adds and enables a config with the quoted SSID and key management NONE,
        // then finishes without asking for a password.
        list.performItemClick(row(list, 1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiConActivity.class.getName(), started.getComponent().getClassName());
        WifiConActivity connect = Robolectric.buildActivity(WifiConActivity.class, started).setup().get();
        WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // getLastEnabledNetwork gives a pair whose first value is the network id.
        int id = shadowOf(wm).getLastEnabledNetwork().first;
        assertEquals("\"Cafe\"", shadowOf(wm).getWifiConfiguration(id).SSID);
        assertTrue(shadowOf(wm).getWifiConfiguration(id).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(connect.isFinishing());
    }

    @Test
    public void pullingTheListDownScansAgain() throws Exception {
        wifi(null, ap("Home", "00:00:00:00:00:01", "[ESS]", 2437, -45));
        wifi_list_activity activity = Robolectric.buildActivity(wifi_list_activity.class,
                opened(wifi_list_activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = (TextView) activity.findViewById(R.id.wifi_list_count_txt);
        assertEquals("1", count.getText().toString());

        // New scan results, set before the pull, so the rescan finds two networks; Cafe on 2462
        // MHz is channel 11.
        wifi(null, ap("Home", "00:00:00:00:00:01", "[ESS]", 2437, -45),
                ap("Cafe", "00:00:00:00:00:02", "[ESS]", 2462, -60));
        ListView list = (ListView) activity.findViewById(R.id.wifi_list_listview);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 600 on the list, a pull down of 590 px, which starts a new scan.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 600, 0));
        // The rescan result arrives later; up to 200 rounds of 100 ms run the main looper until
        // the count reads "2".
        for (int i = 0; i < 200 && !"2".equals(count.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", count.getText().toString());
        assertEquals("信道:11", text(row(list, 1), R.id.tv_item_xindao));
    }

    @Test
    public void wifiOffListsNothingAndSaysSo() {
        // Scan results exist but Wi-Fi is off, so the list stays empty and a toast says why.
        wifi(null, ap("Home", "00:00:00:00:00:01", "[ESS]", 2437, -45)).setWifiEnabled(false);
        wifi_list_activity activity = Robolectric.buildActivity(wifi_list_activity.class,
                opened(wifi_list_activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WLAN 未开启，无法扫描热点", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.wifi_list_listview)).getCount());
    }

    @Test
    public void securedNetworkConnectsWithTheTypedPassword() {
        ScanResult office = ap("Office", "00:00:00:00:00:04", "[WPA2-PSK-CCMP]", 2412, -60);
        WifiManager wm = wifi(null, office);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiConActivity.class)
                .putExtra(WifiConActivity.EXTRA_HOTSPOT, office);
        WifiConActivity connect = Robolectric.buildActivity(WifiConActivity.class, intent).setup().get();
        // A secured network with an empty password field gives a toast and enables no network, so
        // the last enabled network stays null.
        connect.findViewById(R.id.button1).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(wm).getLastEnabledNetwork());

        ((TextView) connect.findViewById(R.id.Password_EditText)).setText("secret123");
        connect.findViewById(R.id.button1).performClick();
        WifiConfiguration config = shadowOf(wm).getWifiConfiguration(shadowOf(wm).getLastEnabledNetwork().first);
        assertEquals("\"Office\"", config.SSID);
        // Both SSID and pre-shared key are stored in quotes, and the screen finishes once the
        // network is enabled.
        assertEquals("\"secret123\"", config.preSharedKey);
        assertTrue(connect.isFinishing());
    }
}
