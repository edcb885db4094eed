/*
 * Clears the static startedOnce flag and sets resumed, but only while resumed is false. Later
 * clicks change nothing as long as resumed stays true.
 */
package com.selsalor.signalservo;

import android.view.View;

//active_software_activity 重置功能监听器
class ActiveSoftwareResetListener implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwareResetListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        if (!active_software_activity.resumed) {
            active_software_activity.startedOnce = false;
            active_software_activity.resumed = true;
        }
    }
}
