/*
 * Closes the alarm display screen by finishing the owning activity whenever the attached view is
 * clicked.
 */
package com.selsalor.signalservo;

import android.view.View;

class AlarmDisplayFinishListener implements View.OnClickListener {
	final AlarmDisplay_activity activity;

	AlarmDisplayFinishListener(AlarmDisplay_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
