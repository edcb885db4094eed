package com.selsalor.signalservo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

class StatusBroadcastReceiver extends BroadcastReceiver
{
    final Status_activity statusActivity;

    StatusBroadcastReceiver(Status_activity status_activity)
    {
        super();
        statusActivity = status_activity;
    }

    /**
     * A true StopThread extra removes the pending refresh runnable, which ends the one-second
     * loop. It is checked before looking at the action.
     */
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getBooleanExtra("StopThread", false))
            statusActivity.handler.removeCallbacks(statusActivity.updateRunnable);
        if(intent.getAction().equals("android.net.wifi.STATE_CHANGE"))
        {
            try
            {
                // A missing or malformed extra throws inside the try and is ignored.
                NetworkInfo networkinfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
                android.net.NetworkInfo.DetailedState detailedstate = networkinfo.getDetailedState();
                statusActivity.updateStatusText(detailedstate);
            }
            catch(Exception exception) { }
        } else
        if(intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED"))
        {
            try
            {
                // A missing wifi_state defaults to 1, WifiManager.WIFI_STATE_DISABLED.
                int i = intent.getIntExtra("wifi_state", 1);
                statusActivity.mUpdateWifiState(i);
            }
            catch(Exception exception) { }
        }
    }
}
