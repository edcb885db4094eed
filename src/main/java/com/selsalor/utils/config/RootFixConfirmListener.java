package com.selsalor.utils.config;

import android.content.Context;
import android.content.DialogInterface;

class RootFixConfirmListener implements DialogInterface.OnClickListener {
	final SignalReportHelper config;
	
	private final Context context;
	private final int mode;
	/**
	 * Constructor function for the class.
	 * @param config a pointer to caller's object
	 * @param mode 1 to fix the package permissions before closing
	 * @param context context of the activity
	 */
	RootFixConfirmListener(
			SignalReportHelper config,
			int mode,
			final Context context) {
		this.config = config;
		this.context = context;
		this.mode = mode;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, final int id) {
 
		if(mode == 1)
			SignalReportHelper.chmodPackage(context);
		SignalReportHelper.saveVariable( context, "IknowNoRemind_FixRoot", "1");
		
		dialog.dismiss();

	} //end onClick
}
