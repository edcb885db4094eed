/*
 * Click handler for the wifi diagnosis action. openWifiDiag runs only after three checks pass in
 * order: wifi is enabled, mStatus equals one specific string resource, and the device is unlocked
 * or its WIFIZDState count is below 5.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

class WifiDiagnosisClickListener implements android.view.View.OnClickListener
{
    final Status_activity statusActivity;

    WifiDiagnosisClickListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public void onClick(View view)
    {
        if(!statusActivity.wifiEnabled)
        {
            Toast.makeText(statusActivity.getActivity().getApplicationContext(), statusActivity.getResources().getString(0x7f070040), Toast.LENGTH_SHORT).show();
        } else
        {
            // A null mStatus, an empty one, or any other text that differs from the resource shows
            // the same toast as wifi being off.
            if(statusActivity.mStatus == null || "".equals(statusActivity.mStatus) || !statusActivity.mStatus.equals(statusActivity.getResources().getString(0x7f070035)))
            {
                Toast.makeText(statusActivity.getActivity(), statusActivity.getResources().getString(0x7f070040), Toast.LENGTH_SHORT).show();
                return;
            }
            // readLockBaseFc is read only when isUnlocked is false. For example, a count of 4
            // opens the diagnosis, while 5 shows showFcDialog with code 1.
            if(statusActivity.configHelper.isUnlocked(statusActivity.rootView.getContext()) || statusActivity.configHelper.readLockBaseFc(statusActivity.rootView.getContext(), "WIFIZDState") < 5)
            {
                statusActivity.openWifiDiag();
            } else
            {
                statusActivity.configHelper.showFcDialog(statusActivity.rootView.getContext(), 1);
                // The event is recorded only when the limit dialog shows, not when the diagnosis
                // opens.
                StatService.onEvent(statusActivity.rootView.getContext(), "STATUS_Diag_wifi", "wifi\u4fe1\u9053\u8bca\u65ad", 1);
                return;
            }
        }
    }
}
