/*
 * Dialog click handler that first calls configHelper.launchServiceMode with code "2633" and stops
 * if that returns true. Otherwise it shows a follow-up dialog whose message depends on
 * Status_activity.isGsmNetwork. RadioInfoSettingsOpener and RadioInfoDismissListener handle that
 * dialog's buttons.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class RadioInfoDialogListener implements DialogInterface.OnClickListener
{

    final Status_activity statusActivity;

    RadioInfoDialogListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if(statusActivity.configHelper.launchServiceMode(statusActivity.rootView.getContext(), "2633"))
            return;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(statusActivity.getActivity());
        if(Status_activity.isGsmNetwork)
            builder.setMessage(0x7f0701be);
        else
            builder.setMessage(0x7f0701bf);
        builder.setTitle(0x7f07013e);
        builder.setPositiveButton(0x7f07013f, new RadioInfoSettingsOpener(this));
        builder.setNegativeButton(0x7f070141, new RadioInfoDismissListener(this));
        builder.create().show();
    }

}
