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

    public void handleMessage(android.os.Message paramMessage)
    {
        try
        {
            String getFromServer = (String)paramMessage.obj;
            if ("".equals(getFromServer) || getFromServer == null) {
                activity.stateIcon.setImageDrawable(activity.getResources().getDrawable(2130837568));
            } else {
                JSONObject jsonObject = new JSONObject(getFromServer);
                JSONObject phoneinfoa = (JSONObject)jsonObject.get("Phone_Info");
                MainActivity.pendingData = phoneinfoa.getString("RetMsg");
                int pbl = phoneinfoa.getInt("RetCode");
                if (pbl == 0) {
                    activity.stateIcon.setImageDrawable(activity.getResources().getDrawable(2130837569));
                    if (MainActivity.isLocationPending) {
                        Toast.makeText(activity, "云信息:信号修复方案已同步", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (MainActivity.isLocationPending) {
                        Toast.makeText(activity, "云信息:" + MainActivity.pendingData, Toast.LENGTH_SHORT).show();
                    }
                    int FixMode = phoneinfoa.getInt("Phone_FixMode");
                    SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixMode", FixMode);
                    SignalReportHelper.savePrefInt(activity, "SystemParm", "IsFixMode", FixMode);
                    phoneinfoa.getInt("Phone_FixLock");
                    activity.stateIcon.post(new MainFixImageRunnable(this));
                }
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
}
