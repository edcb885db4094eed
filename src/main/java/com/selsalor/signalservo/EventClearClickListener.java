/*
 * A click only opens the activity's clear confirmation dialog; nothing is deleted here.
 */
package com.selsalor.signalservo;

import android.view.View;

class EventClearClickListener implements View.OnClickListener {
	final Event_activity activity;

	EventClearClickListener(Event_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearConfirmDialog();
	}
}
