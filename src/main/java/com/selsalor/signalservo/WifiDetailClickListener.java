/*
 * Opens the wifi list of Status_activity and records a StatService event, but only while
 * wifiEnabled is true. With wifi off it shows a short toast and records nothing. It does not check
 * serviceReady.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

class WifiDetailClickListener implements android.view.View.OnClickListener
{
    final Status_activity statusActivity;

    WifiDetailClickListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public void onClick(View view)
    {
        if(!statusActivity.wifiEnabled)
        {
            Toast.makeText(statusActivity.getActivity().getApplicationContext(), statusActivity.getResources().getString(0x7f07003f), Toast.LENGTH_SHORT).show();
        } else
        {
            statusActivity.openWifiList();
            StatService.onEvent(statusActivity.rootView.getContext(), "STATUS_SEADETAIL_wifi", "wifi\u7f51\u7edc\u67e5\u770b", 1);
        }
    }
}
