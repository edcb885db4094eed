/*
 * Positive-button handler that tries to open a radio or network settings screen, moving through a
 * chain of targets until one starts. Each later step runs only if the previous startActivity
 * threw. The first target that starts adds 1 to the LBFCState counter through
 * statusActivity.configHelper. If every target fails, a toast appears, and the dialog is dismissed
 * in all cases.
 */
package com.selsalor.signalservo;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class DataRoamingSettingsOpener
    implements DialogInterface.OnClickListener
{
    /**
     * Gives access to statusActivity, whose startActivity, configHelper and rootView are used on
     * every path.
     */
    final DataRoamingDialogListener dialogListener;

    DataRoamingSettingsOpener(DataRoamingDialogListener dataroamingdialoglistener)
    {
        super();
        dialogListener = dataroamingdialoglistener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.RadioInfo");
            dialogListener.statusActivity.startActivity(intent);
            // Each successful start adds 1 to LBFCState, the same counter LockBandClickListener
            // limits at 5.
            dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
        }
        catch(Exception exception)
        {
            // Second target, tried when the RadioInfo activity could not be started, for example
            // when the device has no such activity.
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
                    // Above SDK 10 (GINGERBREAD_MR1) the phone app's network settings are opened
                    // with FLAG_ACTIVITY_NEW_TASK, started from the rootView context rather than
                    // the activity; older versions open the wireless settings screen instead.
                    if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
                    {
                        ComponentName networkComponent = new ComponentName("com.android.phone", "com.android.phone.MobileNetworkSettings");
                        Intent networkIntent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                        networkIntent.addCategory("android.intent.action.MAIN");
                        networkIntent.setComponent(networkComponent);
                        networkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialogListener.statusActivity.rootView.getContext().startActivity(networkIntent);
                    } else
                    {
                        Intent wirelessIntent = new Intent("/");
                        ComponentName wirelessComponent = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        wirelessIntent.setComponent(wirelessComponent);
                        wirelessIntent.setAction("android.intent.action.VIEW");
                        dialogListener.statusActivity.rootView.getContext().startActivity(wirelessIntent);
                    }
                    // Counted once, for whichever branch of the version check started.
                    dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
                }
                catch(Exception exception2)
                {
                    Toast.makeText(dialogListener.statusActivity.rootView.getContext(), "Not Supported.", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs after whichever path ended, including the toast path, so the dialog always closes.
        dialog.dismiss();
    }
}
