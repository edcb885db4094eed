/*
 * Reads the decrypted fix-mode reply in Message.obj and updates the main screen's state icon and
 * stored fix mode. An empty or null reply sets one drawable. Otherwise Phone_Info.RetMsg goes into
 * static MainActivity.serverMessage, and RetCode picks a path. Code 0 sets a second drawable. Any
 * other code reads Phone_FixMode, broadcasts it as FromSettingFixMode, saves it as the IsFixMode
 * preference and posts MainFixImageRunnable. Toasts appear only when
 * MainActivity.fixRequestedByTap is set.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selsalor.utils.config.SignalReportHelper;

import org.json.JSONException;
import org.json.JSONObject;

class MainFixModeHandler extends Handler {
    final MainActivity activity;

    MainFixModeHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(android.os.Message msg)
    {
        try
        {
            String reply = (String)msg.obj;
            if ("".equals(reply) || reply == null) {
                activity.stateIcon.setImageDrawable(activity.getResources().getDrawable(2130837568));
            } else {
                JSONObject jsonObject = new JSONObject(reply);
                JSONObject phoneInfo = (JSONObject)jsonObject.get("Phone_Info");
                // Stored before RetCode is checked, so it holds the latest message on both paths
                // and the nonzero branch can show it.
                MainActivity.serverMessage = phoneInfo.getString("RetMsg");
                int retCode = phoneInfo.getInt("RetCode");
                if (retCode == 0) {
                    activity.stateIcon.setImageDrawable(activity.getResources().getDrawable(2130837569));
                    if (MainActivity.fixRequestedByTap) {
                        Toast.makeText(activity, "云信息:信号修复方案已同步", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (MainActivity.fixRequestedByTap) {
                        Toast.makeText(activity, "云信息:" + MainActivity.serverMessage, Toast.LENGTH_SHORT).show();
                    }
                    // If Phone_FixMode is missing, JSONException skips the broadcast, the save and
                    // the icon post, but serverMessage is already updated.
                    int fixMode = phoneInfo.getInt("Phone_FixMode");
                    SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixMode", fixMode);
                    SignalReportHelper.savePrefInt(activity, "SystemParm", "IsFixMode", fixMode);
                    phoneInfo.getInt("Phone_FixLock");
                    // Queued on the icon view rather than set directly; it ends with the same
                    // drawable as the zero-code branch.
                    activity.stateIcon.post(new MainFixImageRunnable(this));
                }
            }
        }
        catch (JSONException e)
        {
            // Parse errors are only logged; no JSONException can follow an icon change, so the
            // icon keeps its previous drawable.
            e.printStackTrace();
        }
    }
}
