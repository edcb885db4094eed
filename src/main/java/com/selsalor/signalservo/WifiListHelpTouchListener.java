/*
 * On touch-down, opens the Wi-Fi control manual page by joining the manual base URL and
 * "wificontrol.html" with "~" and passing the result to openHelpActivity.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

//wifi_list_activity 帮助触摸监听器
class WifiListHelpTouchListener implements View.OnTouchListener{
    final wifi_list_activity activity;

    WifiListHelpTouchListener(wifi_list_activity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View target, MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                String url = activity.getString(R.string.manual_url) + "~" + "wificontrol.html";
                SignalReportHelper.openHelpActivity(activity, url);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
        }
        return false;
    }
}
