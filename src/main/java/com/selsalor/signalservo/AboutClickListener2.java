package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class AboutClickListener2 implements View.OnClickListener {
    final About_activity activity;

    AboutClickListener2(About_activity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        SignalReportHelper.showNoticeDialog(activity);
    }
}
