/*
 * On touch-down, asks Status_activity to set wifi to the opposite of its current wifiEnabled flag;
 * for example, false leads to setWifiEnabled(true). Other touch phases are ignored, and false is
 * returned so the event is not consumed.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class WifiToggleTouchListener implements android.view.View.OnTouchListener
{
    final Status_activity statusActivity;

    WifiToggleTouchListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            statusActivity.setWifiEnabled(!statusActivity.wifiEnabled);
            break;
        default:
            break;
        }
        return false;
    }
}
