package com.selsalor.signalservo;

/**
 * Logs the current network pair, then refreshes the status bar, but only while screenOff is
 * false. The screen-off receiver sets screenOff to true.
 */
class SignalRefreshThread extends Thread {
    final SSService service;

    SignalRefreshThread(SSService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!this.service.screenOff && !this.service.uiStopped) {
            // listenMode 1 means signal listening was stopped, so an empty pair is logged.
            if (SSService.listenMode != 1) {
                this.service.logPair(SSService.signalMsg, this.service.signalInfoText);
            } else {
                this.service.logPair("", "");
            }
        }

        if (!this.service.screenOff)
            this.service.sendStatusBarMessage(1);
    }
}
