package com.selsalor.utils.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Class for the listener for the Rate button.
 */
class RateAppListener implements DialogInterface.OnClickListener {
	
	/** private parameters **/
	private final Context context;
	

	/**
	 * Constructor function for the class.
	 * 
	 * @param context
	 *            context of the activity
	 */
	RateAppListener(final Context context) {
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	public void onClick(final DialogInterface dialog, final int id) {
		//close current dlg
		dialog.dismiss();
		// remember that the user chose to rate the app
		SignalReportHelper.savePrefInt(context, "SystemParm", "HasGivenRate", 1);
		try {
			final Uri uri = Uri.parse("market://details?id=com.selsalor.signalservo");
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			context.startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			anf.printStackTrace();
		}
	} // end onClick
} // end class RateAppListener
