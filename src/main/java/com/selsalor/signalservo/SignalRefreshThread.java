package com.selsalor.signalservo;

/**
 * Logs the current network pair, then refreshes the status bar, but only while startedFlag is
 * false. The screen-off receiver sets startedFlag to true.
 */
class SignalRefreshThread extends Thread {
    final SSService service;

    SignalRefreshThread(SSService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!this.service.startedFlag && !this.service.uiStopped) {
            // listenMode 1 means signal listening was stopped, so an empty pair is logged.
            if (SSService.listenMode != 1) {
                this.service.logPair(SSService.lastNetworkName, this.service.signalInfoText);
            } else {
                this.service.logPair("", "");
            }
        }

        if (!this.service.startedFlag)
            this.service.sendStatusBarMessage(1);
    }
}
