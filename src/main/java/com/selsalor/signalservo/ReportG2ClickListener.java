/*
 * Records an analytics event for the 2G report button, switches the label and the selected
 * generation to 2G, and redraws the chart in the mode already selected.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class ReportG2ClickListener implements View.OnClickListener {
    final SignalFragment fragment;

    ReportG2ClickListener(SignalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(fragment.rootView.getContext(), "2GREPORT_BTN_CLICK", "2G报表按钮点击", 1);
        fragment.selectedGeneration = 2;
        fragment.dbmLabel.setText("2G(DBM)");
        fragment.drawChart(fragment.selectedMode, fragment.selectedGeneration);
    }
}
