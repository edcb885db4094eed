package com.selsalor.utils.config;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final SignalReportHelper config;
	
	/**
	 * Constructor function for the class.
	 * @param config a pointer to caller's object
	 */
	CancelListener(
			SignalReportHelper config) {
		this.config = config;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, final int id) {
		dialog.dismiss();
	}
} //end class CancelListener
