package com.selsalor.signalservo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

class MainStopServiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainStopServiceListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent localIntent1 = new Intent();
        localIntent1.setAction("com.selsalor.signalservo.Status_activity");
        localIntent1.putExtra("StopThread", true);
        activity.sendBroadcast(localIntent1);
        SystemClock.sleep(500L);
        Intent localIntent2 = new Intent();
        localIntent2.setAction("com.selsalor.signalservo.SSService");
        localIntent2.putExtra("cmd", 0);
        activity.sendBroadcast(localIntent2);
        paramDialogInterface.dismiss();
        activity.finish();
    }
}
