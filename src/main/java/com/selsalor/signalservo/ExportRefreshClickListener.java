package com.selsalor.signalservo;

import android.view.View;

class ExportRefreshClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportRefreshClickListener(Export_activity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        if (activity.configHelper.isUnlocked(activity))
        {
            activity.readCustomLog(activity);
        }
        else
        {
            activity.configHelper.showFcDialog(activity, 0);
        }
    }
}
