/*
 * Touch handler for the export screen's back control. On finger-down it saves the current
 * emailInput text through saveEmailAddress, then finishes the activity and plays the exit zoom.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class ExportBackTouchListener implements View.OnTouchListener {
    final Export_activity activity;

    ExportBackTouchListener(Export_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                activity.saveEmailAddress(activity, activity.emailInput.getText().toString());
                activity.finish();
                activity.overridePendingTransition(0, R.anim.zoom_exit);
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
