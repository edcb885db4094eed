/*
 * Finishes the Wi-Fi diagnosis screen when its close button is clicked, returning to the previous
 * screen.
 */
package com.selsalor.signalservo;

import android.view.View;

//WifiDiag_activity 关闭监听器
class WifiDiagCloseListener implements View.OnClickListener{
    final WifiDiag_activity activity;

    WifiDiagCloseListener(WifiDiag_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        activity.finish();
    }
}
