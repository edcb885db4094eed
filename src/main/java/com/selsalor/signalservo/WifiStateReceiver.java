/*
 * Passes Wi-Fi broadcasts to the Wi-Fi list activity. A network-state change hands over its
 * detailed connection state, and Wi-Fi switching on posts an empty message to the activity's
 * update handler; any other action is ignored.
 */
package com.selsalor.signalservo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Message;

//wifi_list_activity Wi-Fi状态广播接收器
class WifiStateReceiver extends BroadcastReceiver {
    final wifi_list_activity activity;

    WifiStateReceiver(wifi_list_activity activity) {
        this.activity = activity;
    }

    /**
     * A network-state broadcast shows its connection state on the current row; Wi-Fi being
     * switched on refreshes the list.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // A broadcast without network info is skipped.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                activity.showConnectionState(info.getDetailedState());
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as WIFI_STATE_UNKNOWN, so only an explicit ENABLED state
            // reaches the handler.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                activity.updateHandler.sendMessage(new Message());
            }
        }
    }
}
