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
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if(!statusActivity.serviceReady)
            {
                Toast.makeText(statusActivity.getActivity().getApplicationContext(), statusActivity.getResources().getString(0x7f0701c0), Toast.LENGTH_SHORT).show();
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
