/*
 * Closes the cell tower list screen by finishing the activity when the attached view is clicked.
 */
package com.selsalor.signalservo;

import android.view.View;

class CelltowerCloseListener implements View.OnClickListener {
	final Celltower_list_activity activity;

	CelltowerCloseListener(Celltower_list_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
