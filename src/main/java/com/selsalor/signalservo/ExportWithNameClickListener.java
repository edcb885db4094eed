package com.selsalor.signalservo;

import android.view.View;

class ExportWithNameClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportWithNameClickListener(Export_activity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        if (activity.configHelper.isUnlocked(activity))
        {
            activity.sendLogEmail(activity, activity.emailInput.getText().toString());
        }
        else
        {
            activity.configHelper.showFcDialog(activity, 0);
        }
    }
}
