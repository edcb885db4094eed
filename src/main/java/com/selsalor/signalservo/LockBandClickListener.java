/*
 * A click shows a toast while the service isn't ready; otherwise it opens either the warning
 * dialog or the showFcDialog prompt, logging a different StatService event for each.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

class LockBandClickListener implements android.view.View.OnClickListener
{

    final Status_activity statusActivity;

    LockBandClickListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    /**
     * Requires serviceReady, which is set only when the refresh loop found the service running.
     */
    public void onClick(View view)
    {
        if(!statusActivity.serviceReady)
        {
            Toast.makeText(statusActivity.getActivity().getApplicationContext(), statusActivity.getResources().getString(0x7f0701c0), Toast.LENGTH_SHORT).show();
        } else
        if(statusActivity.configHelper.isUnlocked(statusActivity.rootView.getContext()) || statusActivity.configHelper.readLockBaseFc(statusActivity.rootView.getContext(), "LBFCState") < 5)
        {
            // This branch runs when configHelper reports the app unlocked, or, only when it does
            // not, while the count stored under LBFCState is below 5: values 0 to 4 pass, and 5 or
            // more go to the else branch.
            statusActivity.showWarningDialog();
            StatService.onEvent(statusActivity.rootView.getContext(), "STATUS_PHONELOCK_BB", "\u624b\u673a\u9501\u5b9a\u57fa\u5e26", 1);
        } else
        {
            // Unlike the export listeners, which pass 0, this passes 1.
            statusActivity.configHelper.showFcDialog(statusActivity.rootView.getContext(), 1);
            StatService.onEvent(statusActivity.rootView.getContext(), "STATUS_PHONELOCK_BB_err", "\u624b\u673a\u9501\u5b9a\u57fa\u5e26\u8d85\u8fc7\u6b21\u6570", 1);
            return;
        }
    }
}
