/*
 * Records an analytics event for the signal-trace button, then opens the trace-signal screen
 * through SignalReportHelper, using the fragment root view's context for both calls.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

class SignalTraceClickListener implements View.OnClickListener {
    final SignalFragment fragment;

    SignalTraceClickListener(SignalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(fragment.rootView.getContext(), "XHZJ_BTN_CLICK", "信号足迹按钮点击", 1);
        SignalReportHelper.openTraceSignalActivity(fragment.rootView.getContext());
    }
}
