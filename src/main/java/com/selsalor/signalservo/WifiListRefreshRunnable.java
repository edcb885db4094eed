/*
 * Runs as a repeating cycle of nine ticks, one second apart. Tick 0 shows the scanning hint, tick
 * 1 either refreshes the list or asks the user to turn on Wi-Fi, and tick 2 clears the hint.
 */
package com.selsalor.signalservo;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.widget.Toast;

//wifi_list_activity 刷新条目Runnable
class WifiListRefreshRunnable implements Runnable{
    final wifi_list_activity activity;
    /**
     * Counts from 0 to 8 and then wraps: at 8 it is set to -1, and the increment below returns it
     * to 0.
     */
    int tickCount;

    WifiListRefreshRunnable(wifi_list_activity activity){
        this.activity = activity;
        this.tickCount = 0;
    }

    @Override
    public void run() {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        if (this.tickCount == 0) {
            activity.hintText.setText(activity.getResources().getString(R.string.scaning));
        }
        if (this.tickCount == 2) {
            activity.hintText.setText("");
        }
        if (this.tickCount == 1) {
            if (!wifiManager.isWifiEnabled()) {
                String text = activity.getResources().getString(R.string.need_open_wifi_first);
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            } else {
                activity.updateHandler.sendMessage(new Message());
            }
        }
        if (this.tickCount == 8) {
            this.tickCount = -1;
        }
        this.tickCount++;
        // Reschedules activity.scanRunnable rather than this instance, so the cycle continues
        // through whatever that field holds.
        activity.uiHandler.postDelayed(activity.scanRunnable, 1000);
    }
}
