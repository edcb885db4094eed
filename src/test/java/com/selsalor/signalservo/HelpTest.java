/*
 * Opens the help screen in two ways and checks what its web view loads. One way is the WLAN list's
 * help button; the other is an intent whose HelpMsgInfo extra holds a title and an asset page
 * joined by a tilde. The second test calls the page's script bridge directly and then walks back
 * through the web view's history with the back key.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpButtonOpensTheNamedAssetPageWithItsTitle() throws Exception {
        WifiListTest.wifi(null);
        wifi_list_activity list = Robolectric.buildActivity(wifi_list_activity.class,
                WifiListTest.opened(wifi_list_activity.class)).setup().get();
        list.findViewById(R.id.wifi_list_help_btn).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        Settinghelp_activity help = Robolectric.buildActivity(Settinghelp_activity.class, intent).setup().get();

        assertEquals("WLAN 工具帮助", ((TextView) help.findViewById(R.id.textViewTitleHelp)).getText().toString());
        WebView page = (WebView) help.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/wificontrol.html", shadowOf(page).getLastLoadedUrl());
        // The asset must exist and hold data, not just be named in the loaded URL.
        assertTrue(help.getAssets().open("wificontrol.html").read() > 0);
    }

    @Test
    public void anIndexLinkOpensItsPageAndBackReturnsToTheIndexThenCloses() {
        // The title comes before the tilde and the page file after it; the page is loaded from the
        // app's asset folder.
        Intent intent = new Intent().putExtra("HelpMsgInfo", "帮助~index_help.html");
        Settinghelp_activity help = Robolectric.buildActivity(Settinghelp_activity.class, intent).setup().get();
        WebView page = (WebView) help.findViewById(R.id.webView1);
        // The bridge's methods carry no @JavascriptInterface: a page script sees them only below target 17.
        assertTrue(help.getPackageManager().getPackageArchiveInfo("target/resources.ap_", 0)
                .applicationInfo.targetSdkVersion < 17);
        ((HelpPageLoader) shadowOf(page).getJavascriptInterface("SSdemo")).gotoSignal();
        assertEquals("file:///android_asset/signal.html", shadowOf(page).getLastLoadedUrl());
        // The first back returns the web view to the index page. Only a back with no page history
        // left finishes the screen.
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("file:///android_asset/index_help.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(help.isFinishing());
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(help.isFinishing());
    }
}
