/*
 * Logs an analytics event for the 3G report button, then sets generation 3 and its DBM label and
 * redraws the chart, keeping the currently selected mode.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class ReportG3ClickListener implements View.OnClickListener {
    final SignalFragment fragment;

    ReportG3ClickListener(SignalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(fragment.rootView.getContext(), "3GREPORT_BTN_CLICK", "3G报表按钮点击", 1);
        fragment.selectedGeneration = 3;
        fragment.dbmLabel.setText("3G(DBM)");
        fragment.drawChart(fragment.selectedMode, fragment.selectedGeneration);
    }
}
