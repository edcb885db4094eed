/*
 * Flips the trace screen's GPS tracking flag on each touch-down and updates the icon. It then
 * saves the choice as a preference int and broadcasts it.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

//TraceSignal_activity GPS图标触摸监听器
class TraceSignalGpsTouchListener implements View.OnTouchListener {
    final TraceSignal_activity activity;

    TraceSignalGpsTouchListener(TraceSignal_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is toggled first so the icon, the preference and the broadcast all
                // describe the new state.
                activity.isGpsTraceOn = !activity.isGpsTraceOn;
                activity.setGpsIcon(activity.isGpsTraceOn);
                if (activity.isGpsTraceOn) {
                    StatService.onEvent(activity, "TRACE_SIGNAL_GPS_ON", "信号轨迹启用GPS", 1);
                    // On stores preference 1, broadcasts 1 and logs a statistics event. Off stores
                    // preference 0 but broadcasts 2, so broadcast receivers and preference readers
                    // see different codes for off.
                    SignalReportHelper.savePrefInt(activity, TraceSignal_activity.systemParamName, "IsGPSTraceSignal", 1);
                    SignalReportHelper.sendBroadcastInt(activity, "FromSettingGPSTraceSignal", 1);
                } else {
                    SignalReportHelper.savePrefInt(activity, TraceSignal_activity.systemParamName, "IsGPSTraceSignal", 0);
                    SignalReportHelper.sendBroadcastInt(activity, "FromSettingGPSTraceSignal", 2);
                }
                return false;
        }
        return false;
    }
}
