/*
 * Saves the log to a file only while configHelper reports the app unlocked; otherwise it shows
 * showFcDialog with argument 0 and saves nothing.
 */
package com.selsalor.signalservo;

import android.view.View;

class ExportSaveClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportSaveClickListener(Export_activity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.configHelper.isUnlocked(activity))
        {
            activity.saveLogToFile();
        }
        else
        {
            activity.configHelper.showFcDialog(activity, 0);
        }
    }
}
