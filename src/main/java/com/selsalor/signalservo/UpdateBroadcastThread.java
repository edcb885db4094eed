package com.selsalor.signalservo;

import android.content.Intent;

/**
 * Runs once per second until interrupted, handling periodic reports and the UI update broadcast.
 */
class UpdateBroadcastThread extends Thread {
	final SSService service;

	UpdateBroadcastThread(SSService service) {
		this.service = service;
	}

	@Override
	public void run() {
		super.run();
		try {
			while (true) {
				// lastRingTimeMs counts loop ticks (about one a second), not milliseconds. No
				// report is made while enableToReport is 2.
				if ((service.lastRingTimeMs > SSService.ringInterval)
						&& (SSService.bLocationOTAO != 2)) {
					service.configStore.reportSignalInfo(service);
					service.lastRingTimeMs = 0;
				}
				service.lastRingTimeMs++;
				// While startedFlag is false, UPDATE_ALL is broadcast every second.
				if (!service.startedFlag) {
					Intent intent = new Intent(
							"com.selsalor.signalservo.UPDATE_ALL");
					intent.putExtra("SsignalMsg", SSService.lastNetworkName);
					intent.putExtra("sMsgNetData", service.signalInfoText);
					service.mContext.sendBroadcast(intent);
				}
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
