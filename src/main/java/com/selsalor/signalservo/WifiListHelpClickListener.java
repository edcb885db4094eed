/*
 * Opens the Wi-Fi control manual page by joining the manual base URL and "wificontrol.html" with a
 * literal "~" and handing the result to openHelpActivity.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

//wifi_list_activity 帮助点击监听器
class WifiListHelpClickListener implements View.OnClickListener{
    final wifi_list_activity activity;

    WifiListHelpClickListener(wifi_list_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        String url = activity.getString(R.string.manual_url) + "~" + "wificontrol.html";
        SignalReportHelper.openHelpActivity(activity, url);
    }
}
