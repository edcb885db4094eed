/*
 * Timer callback that, when it fires on the Timer's own thread, clears static
 * MainActivity.exitPending and sets exitTimerDisabled to true.
 */
package com.selsalor.signalservo;

import java.util.TimerTask;

class FlagResetTimerTask extends TimerTask {
    final MainActivity activity;

    FlagResetTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        MainActivity.exitPending = false;
        MainActivity.exitTimerDisabled = true;
    }
}
