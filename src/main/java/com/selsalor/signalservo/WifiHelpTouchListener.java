/*
 * Touch listener that calls statusActivity.showWifiHelp on touch-down only and returns false,
 * leaving the event unconsumed, just as SignalHelpTouchListener does.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class WifiHelpTouchListener implements android.view.View.OnTouchListener
{

    final Status_activity statusActivity;

    WifiHelpTouchListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            statusActivity.showWifiHelp();
            break;
         default:
            break;
        }
        return false;
    }
}
