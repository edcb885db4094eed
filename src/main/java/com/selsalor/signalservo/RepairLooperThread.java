package com.selsalor.signalservo;

import android.os.Looper;

/**
 * Looper thread that owns the repair handler. Messages posted to service.mHandler run here.
 */
class RepairLooperThread extends Thread {
	final SSService service;

	RepairLooperThread(SSService service) {
		this.service = service;
	}

	final void startRepair() {
		new RepairRunner(this).start();
	}

	public void run() {
		setName("RepairThread");
		// prepare must come before the handler is created so RepairHandler binds to this thread's
		// queue.
		Looper.prepare();
		service.mHandler = new RepairHandler(this);
		Looper.loop();
	}
}
