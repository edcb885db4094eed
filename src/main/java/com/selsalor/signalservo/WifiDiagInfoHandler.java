/*
 * Appends each info string posted in a message bundle to the diagnosis log. It hides the progress
 * bar once the Wi-Fi scan tip text arrives.
 */
package com.selsalor.signalservo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

//WifiDiag_activity 消息处理器
class WifiDiagInfoHandler extends Handler {
    final WifiDiag_activity activity;

    WifiDiagInfoHandler(WifiDiag_activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        String infoStr = bundle.getString("infoStr");
        activity.appendLog(infoStr);
        String wifiScanTip = activity.getResources().getString(R.string.wifidiag_wifi_scan_tip);
        // Matching uses exact text against the resource string, so only that same string hides the
        // spinner. Any other text leaves it showing.
        if (infoStr.equals(wifiScanTip)) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.handleMessage(msg);
    }
}
