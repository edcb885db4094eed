/*
 * Third empty click listener for the activation screen. Clicks on the view it is attached to do
 * nothing.
 */
package com.selsalor.signalservo;

import android.view.View;

//active_software_activity 空点击监听器（三）
class ActiveSoftwareNoOpListenerThree implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwareNoOpListenerThree(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){

    }
}
