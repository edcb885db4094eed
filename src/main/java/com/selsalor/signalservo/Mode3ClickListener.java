/*
 * When the settings report the app unlocked, the chart is drawn in mode 3 for the current
 * generation and mode 3 is kept. Otherwise the all-modes button is checked, the mode goes back to
 * 0 and the showFcDialog prompt appears.
 */
package com.selsalor.signalservo;

import android.view.View;

class Mode3ClickListener implements View.OnClickListener {
    final SignalFragment fragment;

    Mode3ClickListener(SignalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.settings.isUnlocked(fragment.getActivity())) {
            fragment.drawChart(3, fragment.selectedGeneration);
            fragment.selectedMode = 3;

        } else {
            fragment.allModeButton.setChecked(true);
            fragment.selectedMode = 0;
            fragment.settings.showFcDialog(fragment.rootView.getContext(), 0);
        }
    }
}
