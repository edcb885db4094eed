/*
 * Dialog button callback that stores "1" under IknowNoActive through
 * SignalReportHelper.saveVariable and then dismisses the dialog.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

class MainKnowDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainKnowDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignalReportHelper.saveVariable(activity, "IknowNoActive", "1");
        dialog.dismiss();
    }
}
