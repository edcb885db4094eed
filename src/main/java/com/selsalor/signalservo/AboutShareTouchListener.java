package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class AboutShareTouchListener implements View.OnTouchListener
{
	final About_activity activity;
	AboutShareTouchListener(About_activity aboutActivity)
	{
		activity = aboutActivity;
	}
	/**
	 * Passes a press on this view on to shareItem. Other actions are ignored.
	 */
	public boolean onTouch(View view, MotionEvent event)
	{
		switch(event.getAction())
      	{
      		case MotionEvent.ACTION_DOWN:
      			activity.shareItem.onTouchEvent(event);
      			break;
      	}
		// Returns false, so this view does not consume the touch.
		return false;
	}

}
