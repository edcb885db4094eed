/*
 * Closes the activation screen on the first touch-down and plays the bottom slide-out exit
 * animation.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

//active_software_activity 关闭触摸监听器
class ActiveSoftwareCloseTouchListener implements View.OnTouchListener{
    final active_software_activity activity;

    ActiveSoftwareCloseTouchListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.finish();
                activity.overridePendingTransition(0, R.anim.activity_bottom_out);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
        }
        return false;
    }
}
