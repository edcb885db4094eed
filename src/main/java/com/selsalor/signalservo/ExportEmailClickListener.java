/*
 * Emails the log to the address in emailInput, read when the click happens, but only while
 * configHelper reports the app unlocked; otherwise it shows showFcDialog with argument 0.
 */
package com.selsalor.signalservo;

import android.view.View;

class ExportEmailClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportEmailClickListener(Export_activity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.configHelper.isUnlocked(activity))
        {
            activity.sendLogEmail(activity, activity.emailInput.getText().toString());
        }
        else
        {
            activity.configHelper.showFcDialog(activity, 0);
        }
    }
}
