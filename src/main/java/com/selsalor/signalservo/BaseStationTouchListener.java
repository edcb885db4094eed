package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class BaseStationTouchListener implements android.view.View.OnTouchListener
{

    final Status_activity statusActivity;

    BaseStationTouchListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    /**
     * On touch-down, shows a toast while the service is not detected (serviceReady false). Otherwise it
     * opens the cell tower list. Both paths return false.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        int i = motionevent.getAction();
        switch(i)
        {
        case 0:
            if(!statusActivity.serviceReady)
            {
                String s = statusActivity.getResources().getString(0x7f0701c0);
                Toast.makeText(statusActivity.getActivity().getApplicationContext(), s, 0).show();
            } else
            {
                statusActivity.openCelltowerList();
                break;
            }
            break;

         default:
            break;
        }
        return false;
    }
}
