/*
 * Forwards a button click on the activation screen to the activity's markStarted method and keeps
 * no state of its own.
 */
package com.selsalor.signalservo;

import android.view.View;

//active_software_activity 按钮点击监听器
class ActiveSoftwareActionListener implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwareActionListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        activity.markStarted();
    }
}
