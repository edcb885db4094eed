/*
 * Dialog button listener that only dismisses the dialog it belongs to, whichever button id is
 * clicked, and keeps no state.
 */
package com.selsalor.utils.config;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
	
	DialogCloseListener(
	) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public void onClick(DialogInterface dialog, final int id) {
		dialog.dismiss();
	}
} //end class DialogCloseListener
