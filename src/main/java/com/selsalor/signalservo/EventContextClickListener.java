package com.selsalor.signalservo;

import android.view.View;

class EventContextClickListener implements View.OnClickListener {
	final Event_activity activity;

	EventContextClickListener(Event_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Export opens with the root view's context, not the activity field.
		activity.openExport(activity.rootView.getContext());
	}
}
