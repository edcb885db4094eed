/*
 * On touch-down, steps back in Settinghelp_activity. From a help page (pageState 1) it reloads the
 * index page and resets pageState to 0; from any other state it closes the screen with a custom
 * exit animation.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class HelpBackTouchListener implements android.view.View.OnTouchListener
{
    final Settinghelp_activity helpActivity;

    HelpBackTouchListener(Settinghelp_activity activity)
    {
        this.helpActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if(helpActivity.pageState == 1)
            {
                helpActivity.webView.loadUrl("file:///android_asset/index_help.html");
                helpActivity.pageState = 0;
            } else
            {
                helpActivity.finish();
                helpActivity.overridePendingTransition(0, 0x7f040006);
            }
            break;
         default:
            break;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
