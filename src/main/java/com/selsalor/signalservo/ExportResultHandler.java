/*
 * Turns the decrypted reply carried in Message.obj into a toast on the export screen. It hides the
 * progress layout first, then shows an error string for an empty or null reply. Otherwise it reads
 * Phone_Info.RetCode from the JSON: 0 shows the server's RetMsg, and any other code shows a
 * generic failure string.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ExportResultHandler extends Handler {
    final Export_activity activity;

    ExportResultHandler(Export_activity activity) {
        this.activity = activity;
    }

    public void handleMessage(android.os.Message msg)
    {
        String response = (String) msg.obj;
        // Hidden before any check, so the progress view goes away on every outcome, including
        // errors.
        activity.progressLayout.setVisibility(View.GONE);
        if ("".equals(response) || response == null)
        {
            Toast.makeText(activity, com.selsalor.signalservo.R.string.cid_remote_req_err, Toast.LENGTH_LONG).show();
        }
        else
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response);
                // A missing Phone_Info or RetCode key throws JSONException, which ends in the
                // fixed parse-failure toast below.
                JSONObject phoneInfo = (JSONObject) jsonObject.get("Phone_Info");
                int retCode = phoneInfo.getInt("RetCode");
                if (retCode == 0)
                {
                    Toast.makeText(activity, phoneInfo.getString("RetMsg"), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(activity, com.selsalor.signalservo.R.string.backinfo_failed, Toast.LENGTH_LONG).show();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Toast.makeText(activity, "Failed to analyse pack." , Toast.LENGTH_LONG).show();
            }
        }
    }
}
