package com.selsalor.signalservo;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final About_activity activity;

	AboutClickListener(About_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click only opens the update dialog; any action happens there.
		activity.showUpdateDialog();
	}
}
