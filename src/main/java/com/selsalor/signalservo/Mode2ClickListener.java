/*
 * Handles the mode-two button. When settings.isUnlocked reports true, it draws mode 2, the last
 * three hours, and stores that mode. Otherwise it falls back to mode 0, re-checks the all-modes
 * button and calls showFcDialog with 0.
 */
package com.selsalor.signalservo;

import android.view.View;

class Mode2ClickListener implements View.OnClickListener {

	final SignalFragment fragment;

	Mode2ClickListener(SignalFragment signalfragment) {
		fragment = signalfragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.settings.isUnlocked(fragment.getActivity())) {
			fragment.drawChart(2, fragment.selectedGeneration);
			fragment.selectedMode = 2;
		} else {
			fragment.allModeButton.setChecked(true);
			fragment.selectedMode = 0;
			fragment.settings.showFcDialog(fragment.rootView.getContext(), 0);
		}
	}

}
