package com.selsalor.signalservo;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

class BaseStationDetailClickListener implements android.view.View.OnClickListener
{

    final Status_activity statusActivity;

    BaseStationDetailClickListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    /**
     * When serviceReady is false, only a toast shows. Otherwise the cell tower list opens and an event is
     * recorded.
     */
    public void onClick(View view)
    {
        if(!statusActivity.serviceReady)
        {
            Toast.makeText(statusActivity.getActivity().getApplicationContext(), statusActivity.getResources().getString(0x7f0701c0), Toast.LENGTH_SHORT).show();
        } else
        {
            statusActivity.openCelltowerList();
            StatService.onEvent(statusActivity.rootView.getContext(), "STATUS_SEADETAIL_BS", "\u67e5\u770b\u8be6\u7ec6\u57fa\u7ad9", 1);
        }
    }
}
