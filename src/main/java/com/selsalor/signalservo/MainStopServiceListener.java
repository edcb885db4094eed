/*
 * Dialog button callback that stops work through two broadcasts. It first sends StopThread=true to
 * the Status_activity action, then cmd 0 to the SSService action, and finally dismisses the dialog
 * and finishes the activity.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

class MainStopServiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainStopServiceListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent stopIntent = new Intent();
        stopIntent.setAction("com.selsalor.signalservo.Status_activity");
        stopIntent.putExtra("StopThread", true);
        activity.sendBroadcast(stopIntent);
        // Sleeps 500 ms on the calling thread, so the second broadcast goes out at least that long
        // after the first.
        SystemClock.sleep(500L);
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.selsalor.signalservo.SSService");
        serviceIntent.putExtra("cmd", 0);
        activity.sendBroadcast(serviceIntent);
        dialog.dismiss();
        activity.finish();
    }
}
