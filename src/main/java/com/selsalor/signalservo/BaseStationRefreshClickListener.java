/*
 * Handles a click on the base-station refresh control of Status_activity. It checks serviceReady
 * first, then the configHelper unlock state or a usage counter. If both checks pass, it opens the
 * base activity and records a StatService event. If the counter check fails, it shows the limit
 * dialog instead.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

class BaseStationRefreshClickListener implements android.view.View.OnClickListener
{
    final Status_activity statusActivity;

    BaseStationRefreshClickListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    /**
     * Needs serviceReady. After that, it needs unlock or a JZSXFCState count below 5.
     */
    public void onClick(View view)
    {
        if(!statusActivity.serviceReady)
        {
            Toast.makeText(statusActivity.getActivity().getApplicationContext(), statusActivity.getResources().getString(0x7f0701c0), Toast.LENGTH_SHORT).show();
        } else
        if(statusActivity.configHelper.isUnlocked(statusActivity.rootView.getContext()) || statusActivity.configHelper.readLockBaseFc(statusActivity.rootView.getContext(), "JZSXFCState") < 5)
        {
            statusActivity.configHelper.openBaseActivity(statusActivity.rootView.getContext());
            // The event is sent only after openBaseActivity is called, so blocked clicks record
            // only the separate error event below.
            StatService.onEvent(statusActivity.rootView.getContext(), "STATUS_ONEKEYLOCK_BS", "\u57fa\u7ad9\u5237\u65b0", 1);
        } else
        {
            // showFcDialog gets 0 here, while WifiDiagnosisClickListener passes 1 for its own
            // WIFIZDState limit.
            statusActivity.configHelper.showFcDialog(statusActivity.rootView.getContext(), 0);
            StatService.onEvent(statusActivity.rootView.getContext(), "STATUS_PHONELOCK_BB_err", "\u624b\u673a\u9501\u5b9a\u57fa\u5e26\u8d85\u8fc7\u6b21\u6570", 1);
            return;
        }
    }
}
