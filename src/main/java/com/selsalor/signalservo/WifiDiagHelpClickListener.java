/*
 * Opens the Wi-Fi control manual page by joining the manual base URL and "wificontrol.html" with a
 * literal "~" and handing the result to openHelpActivity.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

//WifiDiag_activity 帮助点击监听器
class WifiDiagHelpClickListener implements View.OnClickListener{
    final WifiDiag_activity activity;

    WifiDiagHelpClickListener(WifiDiag_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        String url = activity.getString(R.string.manual_url) + "~" + "wificontrol.html";
        SignalReportHelper.openHelpActivity(activity, url);
    }
}
