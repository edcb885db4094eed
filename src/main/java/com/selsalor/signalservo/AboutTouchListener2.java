package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards only ACTION_DOWN (0) to menuItem1. Returning false lets the touched view still handle
 * the event itself.
 */
class AboutTouchListener2 implements View.OnTouchListener {
    final About_activity activity;

    AboutTouchListener2(About_activity about_activity) {
        this.activity = about_activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.activity.menuItem1.onTouchEvent(event);
                break;
            default:
                break;
        }

        return false;
    }
}
