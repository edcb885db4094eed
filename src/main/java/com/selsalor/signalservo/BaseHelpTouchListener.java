/*
 * Opens the CellTowerLocking help page on touch-down, building the address from the help_host
 * string, a '~' separator and the page name.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class BaseHelpTouchListener implements View.OnTouchListener {
	final BaseS_activity activity;

	BaseHelpTouchListener(BaseS_activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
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
