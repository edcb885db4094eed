/*
 * Logs the current signal message and info text once on its own thread, an empty pair when
 * listenMode is 1, and nothing while the screen is off.
 */
package com.selsalor.signalservo;

class SignalPollThread extends Thread {
    final SSService service;

    SignalPollThread(SSService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!this.service.screenOff) {
            if (SSService.listenMode != 1) {
                this.service.logPair(SSService.signalMsg, this.service.signalInfoText);
            } else {
                this.service.logPair("", "");
            }
        }
    }
}
