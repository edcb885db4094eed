package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class AboutUpdateTouchListener implements android.view.View.OnTouchListener
{
    final About_activity aboutActivity;

    AboutUpdateTouchListener(About_activity activity)
    {
        aboutActivity = activity;
    }

    /**
     * Forwards only the touch-down event to updateItem, so touching here acts like pressing that
     * item. Other actions are not forwarded.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        {
            aboutActivity.updateItem.onTouchEvent(motionevent);
        }
            break;
        default:
            break;
        }
        return false;
    }
}
