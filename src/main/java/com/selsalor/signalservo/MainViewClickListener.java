package com.selsalor.signalservo;

import android.view.View;

class MainViewClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopup(view);
    }
}
