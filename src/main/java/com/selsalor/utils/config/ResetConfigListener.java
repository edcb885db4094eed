package com.selsalor.utils.config;

import android.content.Context;
import android.content.DialogInterface;

class ResetConfigListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	/**
	 * Constructor function for the class.
	 * @param context context of the activity
	 */
	ResetConfigListener(
			final Context context) {
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, final int id) {

		SignalReportHelper.openActiveSoftwareActivity(context);
	} //end onClick
} //end class ResetConfigListener
