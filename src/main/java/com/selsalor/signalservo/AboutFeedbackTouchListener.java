package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class AboutFeedbackTouchListener implements View.OnTouchListener {
	final About_activity activity;

	AboutFeedbackTouchListener(About_activity act) {
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Forwards only the touch-down event to feedbackItem. Returning false leaves the event
			// unconsumed.
			activity.feedbackItem.onTouchEvent(event);
			break;

		default:
			break;
		}
		return false;
	}
}
