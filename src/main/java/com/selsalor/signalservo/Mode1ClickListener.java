/*
 * Handles the mode-one button. When settings.isUnlocked reports true for the activity, it draws
 * mode 1, the last hour, and stores that mode. Otherwise it re-checks the all-modes button, resets
 * selectedMode to 0 and calls showFcDialog with 0.
 */
package com.selsalor.signalservo;

import android.view.View;

class Mode1ClickListener implements View.OnClickListener {

	final SignalFragment fragment;

	Mode1ClickListener(SignalFragment signalfragment) {
		fragment = signalfragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.settings.isUnlocked(fragment.getActivity())) {
			fragment.drawChart(1, fragment.selectedGeneration);
			fragment.selectedMode = 1;
		} else {
			{
				fragment.allModeButton.setChecked(true);
				fragment.selectedMode = 0;
				fragment.settings.showFcDialog(fragment.rootView.getContext(), 0);
			}
		}
	}
}
