/*
 * Opens the same CellTowerLocking help page as the base screen's help control, this time from the
 * cell tower list screen.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class CelltowerHelpTouchListener implements View.OnTouchListener {

	final Celltower_list_activity activity;

	CelltowerHelpTouchListener(Celltower_list_activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_DOWN acts, so one tap opens the page once rather than again on release.
		case MotionEvent.ACTION_DOWN: {
			String uri = activity.getString(R.string.help_host) + "~"
					+ "CellTowerLocking.html";
			SignalReportHelper.openHelpActivity(activity, uri);
		}
			break;
		}

		// Returning false leaves the touch unconsumed.
		return false;
	}
}
