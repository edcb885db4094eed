/*
 * Checks the code typed on the activation screen against a key computed for this device and saves
 * it when it matches. The steps run in a fixed order: empty input, key lookup, verification, then
 * saving and refreshing the status text. Each failure shows a toast and stops there.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.Toast;

import com.selsalor.utils.config.SignalReportHelper;

import java.io.IOException;

//active_software_activity 激活功能监听器
class ActiveSoftwareActivateListener implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwareActivateListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        if ("".equals(activity.inputEdit.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.mgs_other_pls_input_code), Toast.LENGTH_SHORT).show();
        } else {
            String stored = activity.config.computeKeyFromImei(activity);
            // computeKeyFromImei returning "0" or "1" is reported as a failure to read the IMEI,
            // and verification is not attempted.
            if ("0".equals(stored) || "1".equals(stored)) {
                Toast.makeText(activity, activity.getString(R.string.msg_other_get_imei_failed), Toast.LENGTH_SHORT).show();
            } else {
                if (!activity.config.verifyStoredValue(activity, stored, activity.inputEdit.getText().toString())) {
                    Toast.makeText(activity, activity.getString(R.string.msg_other_input_code_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    // The code is saved in two places, a stored variable and the "signalservokey"
                    // text file. A failed file write is only printed, so the success toast still
                    // shows.
                    SignalReportHelper.saveVariable(activity, "zhucema", activity.inputEdit.getText().toString());
                    try {
                        activity.config.writeTextFile("signalservokey", activity.inputEdit.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(activity, activity.getString(R.string.msg_other_input_code_ok), Toast.LENGTH_SHORT).show();
                    activity.updateStatusText();
                }
            }
        }
    }
}
