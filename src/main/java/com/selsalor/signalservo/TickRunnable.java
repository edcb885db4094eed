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
		// Logs are loaded on tick 0; after tick 4 the count starts again, so they reload every 5 s.
		if (tickCount == 0)
			activity.loadLogs(activity.filterIndex);
		if (tickCount == 4)
			tickCount = -1;
		tickCount += 1;
		// Posts refreshRunnable again after one second.
		activity.handler.postDelayed(activity.refreshRunnable, 1000L);
	}
}
