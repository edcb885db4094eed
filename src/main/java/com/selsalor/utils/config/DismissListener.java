package com.selsalor.utils.config;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	/**
	 * Constructor function for the class.
	 */
	DismissListener(
			) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, final int id) {
		dialog.dismiss();
	}
} //end class DismissListener
