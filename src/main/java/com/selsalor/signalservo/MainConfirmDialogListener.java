/*
 * Dialog button callback that calls SignalReportHelper.openActiveSoftwareActivity with the main
 * activity and then dismisses the dialog.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

class MainConfirmDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignalReportHelper.openActiveSoftwareActivity(activity);
        dialog.dismiss();
    }
}
