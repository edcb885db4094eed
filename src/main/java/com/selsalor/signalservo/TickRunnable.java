package com.selsalor.signalservo;

class TickRunnable implements Runnable {
	final Event_activity activity;

	int tickCount;

	TickRunnable(Event_activity activity) {
		this.activity = activity;

		tickCount = 0;
	}

	@Override
	public void run() {
		// Logs are loaded only on the first tick. Later ticks just count and reschedule.
		if (tickCount == 0)
			activity.loadLogs(activity.filterIndex);
		tickCount += 1;
		// Posts refreshRunnable again after one second.
		activity.handler.postDelayed(activity.refreshRunnable, 1000L);
	}
}
