/*
 * Touch handler that closes the feedback screen with the exit zoom as soon as a finger goes down,
 * without reading either input field.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class FeedbackCloseTouchListener implements View.OnTouchListener {
    final Feedback_activity activity;

    FeedbackCloseTouchListener(Feedback_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.zoom_exit);
                break;
        }
        // False leaves the touch unconsumed for the view.
        return false;
    }
}
