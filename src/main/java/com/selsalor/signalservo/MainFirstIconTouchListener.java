/*
 * Forwards a touch-down on the icon to the activity's title button, so the button gets the same
 * press event the icon received.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class MainFirstIconTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainFirstIconTouchListener(MainActivity activity) {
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
        // Returning false leaves the icon's own touch handling in place; other actions are
        // ignored.
        return false;
    }
}
