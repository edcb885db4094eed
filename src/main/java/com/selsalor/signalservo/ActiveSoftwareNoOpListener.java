/*
 * Activation-screen click listener whose onClick is empty. Attaching it makes a view clickable,
 * but clicks have no effect.
 */
package com.selsalor.signalservo;

import android.view.View;

//active_software_activity 空点击监听器（一）
class ActiveSoftwareNoOpListener implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwareNoOpListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){

    }
}
