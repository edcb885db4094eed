package com.selsalor.signalservo;

import android.view.View;

class ExportStartClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportStartClickListener(Export_activity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        if (activity.configHelper.isUnlocked(activity))
        {
            activity.saveLogToFile();
        }
        else
        {
            activity.configHelper.showFcDialog(activity, 0);
        }
    }
}
