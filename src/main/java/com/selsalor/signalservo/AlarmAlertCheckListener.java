/*
 * Saves the alarm alert checkbox state under the key "IknowAlert" on every click.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

//alarm_alert_activity 检查框监听器
class AlarmAlertCheckListener implements View.OnClickListener{
    final alarm_alert_activity activity;

    AlarmAlertCheckListener(alarm_alert_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        // The state is read after the click has toggled the box. Checked stores "1" and unchecked
        // stores "2".
        String checkedValue = activity.checkBox.isChecked() ? "1" : "2";
        SignalReportHelper.saveVariable(
                activity,
                "IknowAlert",
                checkedValue);
    }
}
