/*
 * Finishes the Wi-Fi list screen when its close button is clicked, returning to the previous
 * screen.
 */
package com.selsalor.signalservo;

import android.view.View;

//wifi_list_activity 关闭功能监听器
class WifiListCloseListener implements View.OnClickListener{
    final wifi_list_activity activity;

    WifiListCloseListener(wifi_list_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        activity.finish();
    }
}
