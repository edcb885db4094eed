package com.selsalor.utils.config;

import android.content.Context;
import android.content.DialogInterface;

class ClearConfigListener implements DialogInterface.OnClickListener {
	final SignalReportHelper config;
	
	private final Context context;
	/**
	 * Constructor function for the class.
	 * @param config a pointer to caller's object
	 * @param context context of the activity
	 */
	ClearConfigListener(
			SignalReportHelper config,
			final Context context) {
		this.config = config;
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, final int id) {

		SignalReportHelper.openActiveSoftwareActivity(context);
 
		dialog.dismiss();

	} //end onClick
}
