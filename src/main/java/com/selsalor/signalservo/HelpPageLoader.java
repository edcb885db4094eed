/*
 * Maps each help topic to a file in the app's bundled assets and shows it in the shared webView of
 * Settinghelp_activity.
 */
package com.selsalor.signalservo;

/**
 * Each method loads one bundled help page and sets pageState to 1. The next touch-down in
 * HelpBackTouchListener then returns to the index instead of closing the screen.
 */
final class HelpPageLoader
{
    /**
     * The screen whose webView and pageState every method writes; HelpBackTouchListener reads the
     * same pageState.
     */
    final Settinghelp_activity helpActivity;

    HelpPageLoader(Settinghelp_activity activity)
    {
        helpActivity = activity;
    }

    /**
     * All seven methods share one shape: load an asset path, then set pageState. None of them
     * checks pageState first, so calling two in a row replaces the page and leaves pageState at 1.
     */
    public void gotoActiveSetting()
    {
        helpActivity.webView.loadUrl("file:///android_asset/active_readme.html");
        helpActivity.pageState = 1;
    }

    public void gotoCellTowerLocking()
    {
        helpActivity.webView.loadUrl("file:///android_asset/CellTowerLocking.html");
        helpActivity.pageState = 1;
    }

    public void gotoParmSetting()
    {
        helpActivity.webView.loadUrl("file:///android_asset/readme.html");
        helpActivity.pageState = 1;
    }

    public void gotoRelituSetting()
    {
        helpActivity.webView.loadUrl("file:///android_asset/relitu_readme.html");
        helpActivity.pageState = 1;
    }

    public void gotoSaveSetting()
    {
        helpActivity.webView.loadUrl("file:///android_asset/save_readme.html");
        helpActivity.pageState = 1;
    }

    public void gotoSignal()
    {
        helpActivity.webView.loadUrl("file:///android_asset/signal.html");
        helpActivity.pageState = 1;
    }

    public void gotoWifiControl()
    {
        helpActivity.webView.loadUrl("file:///android_asset/wificontrol.html");
        helpActivity.pageState = 1;
    }
}
