package com.selsalor.signalservo;

import android.view.View;

class EventClickListener implements View.OnClickListener {
	final Event_activity activity;

	EventClickListener(Event_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clearing waits for the user to confirm in the dialog.
		activity.showClearConfirmDialog();
	}
}
