/*
 * Logs the click, then shows a dialog whose message embeds the key computed from this device's
 * IMEI. The OK and cancel buttons are wired to their own listeners.
 */
package com.selsalor.signalservo;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.mobstat.StatService;

//active_software_activity 获取注册码监听器
class ActiveSoftwareGetCodeListener implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwareGetCodeListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        StatService.onEvent(activity, "btn_getzhucema", "获取注册码", 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String stored = activity.config.computeKeyFromImei(activity);
        // The resource string is a format pattern and its placeholder receives the computed key.
        // That key can be "0" or "1", which the activate listener treats as an IMEI read failure.
        builder.setMessage(String.format(activity.getResources().getString(R.string.how_to_get_active_code),stored));

        builder.setTitle(R.string.about_use_cipher);

        builder.setPositiveButton(R.string.btn_text_ok, new ActiveSoftwareGetCodeOkListener(this));

        builder.setNegativeButton(R.string.button_label_cancel, new ActiveSoftwareGetCodeCancelListener(this));
        builder.create().show();
    }
}
