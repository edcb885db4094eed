package com.selsalor.utils.config;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Class for the listeners for the Rate Later button .
 */
class RateLaterListener implements DialogInterface.OnClickListener {
	/** private parameters **/
	private final Context context;
	
	/**
	 * Constructor function for the class.
	 * @param context context of the activity
	 */
	RateLaterListener(final Context context) {
		this.context = context;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(final DialogInterface dialog, final int id) {
		//close current dlg
		dialog.dismiss();
		
		// remember that the user chose to rate later
		SignalReportHelper.savePrefInt(context, "SystemParm", "HasGivenRate", 2);

	} //end onClick
}
