package com.selsalor.signalservo;

import android.view.View;

class ExportMode0ClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportMode0ClickListener(Export_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSendMode(0);
    }
}
