/*
 * Sends an analytics event for the 4G report button, selects generation 4, shows the 4G DBM label
 * and redraws the chart without changing the selected mode.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class ReportG4ClickListener implements View.OnClickListener {
    final SignalFragment fragment;

    ReportG4ClickListener(SignalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(fragment.rootView.getContext(), "4GREPORT_BTN_CLICK", "4G报表按钮点击", 1);
        fragment.selectedGeneration = 4;
        fragment.dbmLabel.setText("4G(DBM)");
        fragment.drawChart(fragment.selectedMode, fragment.selectedGeneration);
    }
}
