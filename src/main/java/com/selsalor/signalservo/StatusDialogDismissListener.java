/*
 * Dialog button handler for Status_activity whose click only dismisses its own dialog and changes
 * no activity state.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class StatusDialogDismissListener
    implements DialogInterface.OnClickListener
{

    final Status_activity statusActivity;

    StatusDialogDismissListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
