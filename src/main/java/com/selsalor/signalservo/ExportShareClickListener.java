/*
 * Shares the log only while configHelper reports the app unlocked; otherwise it shows showFcDialog
 * with argument 0 and does not share.
 */
package com.selsalor.signalservo;

import android.view.View;

class ExportShareClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportShareClickListener(Export_activity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.configHelper.isUnlocked(activity))
        {
            activity.shareLog(activity);
        }
        else
        {
            activity.configHelper.showFcDialog(activity, 0);
        }
    }
}
