package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class AboutTouchListener5 implements android.view.View.OnTouchListener
{
    final About_activity aboutActivity;

    AboutTouchListener5(About_activity about_activity)
    {
        aboutActivity = about_activity;
    }

    /**
     * Forwards only the touch-down event to menuItem4, so touching here acts like pressing that
     * item. Other actions are not forwarded.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        int i = motionevent.getAction();
        switch(i)
        {
        case 0:
        {
            aboutActivity.menuItem4.onTouchEvent(motionevent);
        }
            break;
        default:
            break;
        }
        return false;
    }
}
