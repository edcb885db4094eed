/*
 * Positive-button handler for the dialog from RadioInfoDialogListener; it tries settings screens
 * in a fixed order and stops at the first one that starts. The order is RadioInfo, then
 * TestingSettings, then a network or wireless screen chosen by SDK level, and each later step runs
 * only when the earlier startActivity threw. A successful start adds 1 to LBFCState through
 * configHelper, and total failure shows a toast. The dialog is dismissed either way, and the steps
 * match DataRoamingSettingsOpener one for one.
 */
package com.selsalor.signalservo;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class RadioInfoSettingsOpener
    implements DialogInterface.OnClickListener
{
    /**
     * Used only for its statusActivity, which supplies startActivity, configHelper and the
     * rootView context.
     */
    final RadioInfoDialogListener dialogListener;

    RadioInfoSettingsOpener(RadioInfoDialogListener radioinfodialoglistener)
    {
        super();
        dialogListener = radioinfodialoglistener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.RadioInfo");
            dialogListener.statusActivity.startActivity(intent);
            // LBFCState is only added to after a start succeeds. LockBandClickListener compares this
            // counter against 5.
            dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
        }
        catch(Exception exception)
        {
            // Entered when the first start threw; a failure here moves on to the version-dependent
            // screens.
            try
            {
                Intent testingIntent = new Intent();
                testingIntent.setClassName("com.android.settings", "com.android.settings.TestingSettings");
                dialogListener.statusActivity.startActivity(testingIntent);
                dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
            }
            catch(Exception exception1)
            {
                try
                {
                    // Above SDK 10, the phone app's mobile network screen is used.
                    if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
                    {
                        ComponentName networkComponent = new ComponentName("com.android.phone", "com.android.phone.MobileNetworkSettings");
                        Intent networkIntent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                        networkIntent.addCategory("android.intent.action.MAIN");
                        networkIntent.setComponent(networkComponent);
                        networkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started through the rootView context rather than
                        // statusActivity.startActivity, with FLAG_ACTIVITY_NEW_TASK set.
                        dialogListener.statusActivity.rootView.getContext().startActivity(networkIntent);
                    } else
                    {
                        Intent wirelessIntent = new Intent("/");
                        ComponentName wirelessComponent = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        wirelessIntent.setComponent(wirelessComponent);
                        wirelessIntent.setAction("android.intent.action.VIEW");
                        dialogListener.statusActivity.rootView.getContext().startActivity(wirelessIntent);
                    }
                    dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
                }
                catch(Exception exception2)
                {
                    // Shown only when all three attempts threw; LBFCState stays unchanged in that
                    // case.
                    Toast.makeText(dialogListener.statusActivity.rootView.getContext(), "Not Supported.", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Outside every try, so the dialog closes whether or not a screen opened.
        dialog.dismiss();
    }
}
