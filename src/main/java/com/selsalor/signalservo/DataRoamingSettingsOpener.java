package com.selsalor.signalservo;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class DataRoamingSettingsOpener
    implements DialogInterface.OnClickListener
{
    final DataRoamingDialogListener dialogListener;

    DataRoamingSettingsOpener(DataRoamingDialogListener dataroamingdialoglistener)
    {
        super();
        dialogListener = dataroamingdialoglistener;
    }

    /**
     * Same fallback order as RadioInfoSettingsOpener: RadioInfo, then TestingSettings, then a
     * network screen chosen by SDK level. Each step is tried only if the one before threw.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        try
        {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.RadioInfo");
            dialogListener.statusActivity.startActivity(intent);
            // Each successful start adds 1 to LBFCState, the same counter StartClickListener
            // limits at 5.
            dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
        }
        catch(Exception exception)
        {
            try
            {
                Intent intent1 = new Intent();
                intent1.setClassName("com.android.settings", "com.android.settings.TestingSettings");
                dialogListener.statusActivity.startActivity(intent1);
                dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
            }
            catch(Exception exception1)
            {
                try
                {
                    if(android.os.Build.VERSION.SDK_INT > 10)
                    {
                        ComponentName componentname = new ComponentName("com.android.phone", "com.android.phone.MobileNetworkSettings");
                        Intent intent3 = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                        intent3.addCategory("android.intent.action.MAIN");
                        intent3.setComponent(componentname);
                        intent3.setFlags(0x10000000);
                        dialogListener.statusActivity.rootView.getContext().startActivity(intent3);
                    } else
                    {
                        Intent intent2 = new Intent("/");
                        ComponentName componentname1 = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent2.setComponent(componentname1);
                        intent2.setAction("android.intent.action.VIEW");
                        dialogListener.statusActivity.rootView.getContext().startActivity(intent2);
                    }
                    dialogListener.statusActivity.configHelper.addToVariable(dialogListener.statusActivity.rootView.getContext(), "LBFCState", 1);
                }
                catch(Exception exception2)
                {
                    // If all three fail, a toast shows instead. The counter does not change.
                    Toast.makeText(dialogListener.statusActivity.rootView.getContext(), "Not Supported.", 1).show();
                }
            }
        }
        // Dismissal happens on every path, including after the toast.
        dialoginterface.dismiss();
    }
}
