/*
 * On touch-down of the help control, records a statistics event and opens the help page in the
 * help activity. The page address is the urlString resource followed by "~" and the page name.
 * Returning false leaves the touch unconsumed.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

class HelpTouchListener implements View.OnTouchListener {
	final Cloudmap_fullscreen activity;

	HelpTouchListener(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			StatService.onEvent(activity, "RELITU_HELP_CLICK", "热力图帮助按钮点击", 1);
			String helpPage = activity.getString(R.string.urlString)
					+ "~" + "relitu_readme.html";

			SignalReportHelper
					.openHelpActivity(activity, helpPage);
		}

		return false;
	}
}
