/*
 * Closes the dialog it is attached to on any button click, ignoring which button was pressed.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class DismissRingInfoListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	DismissRingInfoListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

}
