/*
 * Finishes the alert screen on click, returning to the activity below it in the back stack.
 */
package com.selsalor.signalservo;

import android.view.View;

//alert_activity 关闭监听器
class AlertCloseListener implements View.OnClickListener{
    final alert_activity activity;

    AlertCloseListener(alert_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        activity.finish();
    }
}
