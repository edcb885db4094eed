/*
 * Self-rescheduling tick on mainHandler: each run reposts activity.pollRunnable 500 ms later and
 * counts the runs.
 */
package com.selsalor.signalservo;

class MainPollRunnable implements Runnable {
    final MainActivity activity;
    int runCount;

    MainPollRunnable(MainActivity activity) {
        this.activity = activity;
        this.runCount = 0;
    }

    public void run() {
        // Reposted first, so the loop keeps going until the callback is removed, as the quit menu
        // item does.
        activity.mainHandler.postDelayed(activity.pollRunnable, 500L);
        runCount++;
        // Request the fix mode once, on the fourth tick
        if (!MainActivity.fixRequested && runCount == 4)
        {
            activity.requestFixMode(activity);
            MainActivity.fixRequested = true;
        }
    }
}
