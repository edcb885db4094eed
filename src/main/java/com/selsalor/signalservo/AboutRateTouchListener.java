package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards only ACTION_DOWN (0) to rateItem. Returning false lets the touched view still handle
 * the event itself.
 */
class AboutRateTouchListener implements View.OnTouchListener {
    final About_activity activity;

    AboutRateTouchListener(About_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.rateItem.onTouchEvent(event);
                break;
            default:
                break;
        }

        return false;
    }
}
