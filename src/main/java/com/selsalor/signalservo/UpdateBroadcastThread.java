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
				// reportTicks counts loop ticks (about one a second), not milliseconds. No
				// report is made while bLocationOTAO is 2.
				if ((service.reportTicks > SSService.reportInterval)
						&& (SSService.bLocationOTAO != 2)) {
					service.configStore.reportSignalInfo(service);
					service.reportTicks = 0;
				}
				service.reportTicks++;
				// While screenOff is false, UPDATE_ALL is broadcast every second.
				if (!service.screenOff) {
					Intent intent = new Intent(
							"com.selsalor.signalservo.UPDATE_ALL");
					intent.putExtra("SsignalMsg", SSService.signalMsg);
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
