package com.selsalor.utils.config;

import android.content.Context;
import android.content.DialogInterface;

class NeverRemindListener implements DialogInterface.OnClickListener {
	final SignalReportHelper config;

	private final Context context;

	/**
	 * Constructor function for the class.
	 * 
	 * @param config
	 *            a pointer to caller's object
	 * @param context
	 *            context of the activity
	 */
	NeverRemindListener(
			SignalReportHelper config,
			final Context context) {
		this.config = config;
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, final int id) {
 
		SignalReportHelper.saveVariable(context,"IknowNoRemind_FixRoot", "1");

		dialog.dismiss();

	} //end onClick
}
