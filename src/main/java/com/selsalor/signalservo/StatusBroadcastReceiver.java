/*
 * Receives broadcasts for Status_activity and routes them. A StopThread extra removes pending
 * updateRunnable posts from the activity's handler. A wifi network state change passes its
 * detailed state to updateStatusText, and a wifi enable-state change passes the new state to
 * mUpdateWifiState.
 */
package com.selsalor.signalservo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class StatusBroadcastReceiver extends BroadcastReceiver
{
    final Status_activity statusActivity;

    StatusBroadcastReceiver(Status_activity status_activity)
    {
        super();
        statusActivity = status_activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        // Checked before the action test, so StopThread=true takes effect whatever the intent's
        // action is.
        if(intent.getBooleanExtra("StopThread", false))
            statusActivity.handler.removeCallbacks(statusActivity.updateRunnable);
        if(intent.getAction().equals("android.net.wifi.STATE_CHANGE"))
        {
            try
            {
                NetworkInfo networkinfo = intent.getParcelableExtra("networkInfo");
                statusActivity.updateStatusText(networkinfo.getDetailedState());
            }
            catch(Exception exception) { }
        } else
        if(intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED"))
        {
            try
            {
                // WIFI_STATE_DISABLED is used when the intent carries no wifi_state extra.
                statusActivity.mUpdateWifiState(intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_DISABLED));
            }
            catch(Exception exception) { }
        }
    }
}
