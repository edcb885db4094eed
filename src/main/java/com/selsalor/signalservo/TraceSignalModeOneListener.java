/*
 * Draws the signal trace in mode 1 on click, but only when config reports the app unlocked.
 * Otherwise it calls showFcDialog with argument 0 and draws nothing.
 */
package com.selsalor.signalservo;

import android.view.View;

//TraceSignal_activity 信号轨迹模式选择器
class TraceSignalModeOneListener implements View.OnClickListener {
    final TraceSignal_activity activity;

    TraceSignalModeOneListener(TraceSignal_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        if (activity.config.isUnlocked(activity)) {
            activity.drawTrace(1);
        } else {
            activity.config.showFcDialog(activity, 0);
        }
    }
}
