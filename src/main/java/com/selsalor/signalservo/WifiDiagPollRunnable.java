package com.selsalor.signalservo;

//WifiDiag_activity 轮询线程，空闲时触发扫描
class WifiDiagPollRunnable implements Runnable {
    final WifiDiag_activity activity;

    WifiDiagPollRunnable(WifiDiag_activity activity){
        this.activity = activity;
    }

    /**
     * Polls every 200 ms until the thread is interrupted. scanCount 0 means no scan is pending.
     */
    @Override
    public void run() {
        while (true) {
            if (activity.scanCount == 0) {
                // Set to 1 before scanWifi() so later polls skip scanning until something resets
                // it to 0.
                activity.scanCount = 1;
                activity.scanWifi();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
