package com.selsalor.signalservo;

/**
 * Runs deleteOldSignalRecords on its own thread instead of the caller's.
 */
class ServiceHelperThread extends Thread {
    final SSService service;

    ServiceHelperThread(SSService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.configStore.deleteOldSignalRecords(this.service);
    }
}
