/*
 * Reloads the event logs each time a filter is picked and remembers its position in filterIndex.
 * The confirm button and the periodic refresh reuse that value.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.AdapterView;

class EventFilterSelectedListener implements AdapterView.OnItemSelectedListener {
	final Event_activity activity;

	EventFilterSelectedListener(Event_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.loadLogs(position);
		activity.filterIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
