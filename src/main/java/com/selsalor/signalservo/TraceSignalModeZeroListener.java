/*
 * Draws the signal trace in mode 0 on click. Unlike modes 1 to 3, it is not gated on the unlock
 * check.
 */
package com.selsalor.signalservo;

import android.view.View;

//TraceSignal_activity 信号轨迹模式选择器
class TraceSignalModeZeroListener implements View.OnClickListener {
    final TraceSignal_activity activity;

    TraceSignalModeZeroListener(TraceSignal_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        activity.drawTrace(0);
    }
}
