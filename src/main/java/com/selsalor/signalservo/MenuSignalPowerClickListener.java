/*
 * Click handler for a menu entry in Status_activity; it calls
 * SignalReportHelper.openSavePowerActivity and then records a StatService event.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

class MenuSignalPowerClickListener implements android.view.View.OnClickListener
{
    final Status_activity statusActivity;

    MenuSignalPowerClickListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public void onClick(View view)
    {
        SignalReportHelper.openSavePowerActivity(statusActivity.rootView.getContext());
        // Sent on every click, because this handler makes no serviceReady check.
        StatService.onEvent(statusActivity.rootView.getContext(), "Menu_signal_BTN_CLICK", "\u83dc\u5355\u4fe1\u53f7\u7701\u7535\u6309\u94ae\u70b9\u51fb", 1);
    }
}
