/*
 * Acts on the clear confirmation. When clearLogs reports success, the log list gets a new empty
 * adapter so the old entries disappear from view, and the dialog is dismissed either way.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class EventClearConfirmListener implements DialogInterface.OnClickListener {
	final Event_activity activity;

	EventClearConfirmListener(Event_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.clearLogs()) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					activity.getActivity().getApplicationContext(),
					android.R.layout.simple_list_item_1);
			activity.logList.setAdapter(adapter);
		}
		dialog.dismiss();
	}
}
