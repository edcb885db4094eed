/*
 * Rebuilds the Wi-Fi list on this handler's thread for every message, whatever it contains.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;

//wifi_list_activity 刷新条目Handler
class WifiListRefreshHandler extends Handler{
    final wifi_list_activity activity;

    WifiListRefreshHandler(wifi_list_activity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshList();
    }
}
