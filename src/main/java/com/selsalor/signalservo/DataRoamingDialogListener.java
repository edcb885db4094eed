/*
 * Responds to a dialog button by building and showing a second dialog on Status_activity. Its
 * positive button goes to DataRoamingSettingsOpener and its negative button to
 * DataRoamingDismissListener, and both receive this listener so they can reach statusActivity.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class DataRoamingDialogListener
    implements DialogInterface.OnClickListener
{

    final Status_activity statusActivity;

    DataRoamingDialogListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(statusActivity.getActivity());
        builder.setMessage(0x7f0701c2);
        builder.setTitle(0x7f0701ad);
        builder.setPositiveButton(0x7f0701c3, new DataRoamingSettingsOpener(this));
        builder.setNegativeButton(0x7f070143, new DataRoamingDismissListener(this));
        builder.create().show();
    }

}
