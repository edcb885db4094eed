/*
 * Reloads the event log list with the filter that is currently selected, then confirms with a
 * short toast built from the event_finish string.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.Toast;

class ConfirmClickListener implements View.OnClickListener {
	final Event_activity activity;

	ConfirmClickListener(Event_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadLogs(activity.filterIndex);
		Toast.makeText(activity.getActivity().getApplicationContext(),
				R.string.event_finish, Toast.LENGTH_SHORT).show();
	}
}
