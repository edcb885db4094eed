/*
 * Handles the all-modes button by drawing mode 0, the last 30 minutes, for the current generation,
 * and records that mode so later refreshes keep it.
 */
package com.selsalor.signalservo;

import android.view.View;

class AllModeClickListener implements View.OnClickListener {

	final SignalFragment fragment;

	AllModeClickListener(SignalFragment signalfragment) {
		fragment = signalfragment;
	}

	@Override
	public void onClick(View view) {
		fragment.drawChart(0, fragment.selectedGeneration);
		fragment.selectedMode = 0;
	}

}
