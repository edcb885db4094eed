/*
 * On touch-down, asks the activity for fix mode and then sets a static flag recording that the
 * request came from a tap.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class MainStateIconTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainStateIconTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                activity.requestFixMode(activity);
                MainActivity.fixRequestedByTap = true;
                break;
        }
        // Returning false lets the view still handle the touch.
        return false;
    }
}
