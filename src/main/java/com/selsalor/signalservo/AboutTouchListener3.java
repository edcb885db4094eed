package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class AboutTouchListener3 implements View.OnTouchListener {
	final About_activity activity;

	AboutTouchListener3(About_activity act) {
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Forwards only the touch-down event to menuItem2. Returning false leaves the event
			// unconsumed.
			activity.menuItem2.onTouchEvent(event);
			break;

		default:
			break;
		}
		return false;
	}
}
