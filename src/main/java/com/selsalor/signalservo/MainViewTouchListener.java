package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class MainViewTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainViewTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                activity.titleButton.onTouchEvent(event);
                break;
        }
        return false;
    }
}
