package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class AboutTouchListener4 implements View.OnTouchListener
{
	final About_activity activity;
	AboutTouchListener4(About_activity _activity)
	{
		activity = _activity;
	}
	/**
	 * Passes a press on this view on to menuItem3. Other actions are ignored.
	 */
	public boolean onTouch(View view, MotionEvent event)
	{
		switch(event.getAction())
      	{
      		case MotionEvent.ACTION_DOWN:
      			activity.menuItem3.onTouchEvent(event);
      			break;
      	}
		// Returns false, so this view does not consume the touch.
		return false;
	}

}
