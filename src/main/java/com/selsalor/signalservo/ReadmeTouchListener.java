/*
 * Opens the help screen on touch-down. The single argument joins the localized readme title and
 * save_readme.html with a tilde. Returning false leaves the event unconsumed.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class ReadmeTouchListener implements View.OnTouchListener {
	final SavePower_activity activity;

	ReadmeTouchListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			String arg = activity.getString(R.string.readme) + "~" + "save_readme.html";
			SignalReportHelper.openHelpActivity(activity, arg);
			break;
		default:
			break;
		}
		return false;
	}
}
