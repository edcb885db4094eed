/*
 * On touch-down, asks the status activity to show its save-power help; other touch actions are
 * ignored.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class SavePowerHelpTouchListener implements android.view.View.OnTouchListener
{ 

   final  Status_activity statusActivity;

	SavePowerHelpTouchListener(Status_activity status_activity)
	{
        statusActivity = status_activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {  
		case MotionEvent.ACTION_DOWN:  
		      statusActivity.showSavePowerHelp();
			break;
		default:  
			break;  
		}  
		// Returning false lets the view still handle the touch.
		return false;  
	}
	
}
