/*
 * Closes the alarm alert screen when its button is clicked, without saving any state first.
 */
package com.selsalor.signalservo;

import android.view.View;

//AlarmAlertCloseListener 关闭监听器
class AlarmAlertCloseListener implements View.OnClickListener{
    final alarm_alert_activity activity;

    AlarmAlertCloseListener(alarm_alert_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        activity.finish();
    }
}
