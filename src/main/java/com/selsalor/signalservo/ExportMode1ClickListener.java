package com.selsalor.signalservo;

import android.view.View;

class ExportMode1ClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportMode1ClickListener(Export_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSendMode(1);
    }
}
