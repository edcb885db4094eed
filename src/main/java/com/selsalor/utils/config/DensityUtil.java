package com.selsalor.utils.config;

import android.content.Context;

/**
 * Converts between pixels and density-independent sizes.
 */
public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return new SignalReportHelper().dpToPx(context, dp);
    }

    // px over the screen density; scaleTextSizes multiplies it back by the screen width / 320
    public static float convertPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
