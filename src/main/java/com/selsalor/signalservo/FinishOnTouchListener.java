/*
 * Closes the power-saving screen on touch-down and plays push_right_out as the exit animation. It
 * returns false, so the event is not consumed and the view still receives it.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class FinishOnTouchListener implements View.OnTouchListener {
	final SavePower_activity activity;

	FinishOnTouchListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.finish();
			activity.overridePendingTransition(0, R.anim.push_right_out);
			break;
		default:
			break;
		}
		return false;
	}
}
