/*
 * Finishes the settings activity the moment a finger goes down on the view, with R.anim.r_out as
 * the exit animation; returning false leaves the touch unconsumed.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class FinishTouchListener implements View.OnTouchListener
{
	final Setting_activity_new activity;
	
	FinishTouchListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public boolean onTouch(View view, MotionEvent event)
	{
		switch(event.getAction())
      	{
      		case MotionEvent.ACTION_DOWN:
      			activity.finish();
      			activity.overridePendingTransition(0,R.anim.r_out);
      			break;
      	}
		return false;
	}

}
