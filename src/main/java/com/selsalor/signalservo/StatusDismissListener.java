/*
 * Closes its dialog on click and does nothing else, the same as StatusDialogDismissListener.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class StatusDismissListener
    implements DialogInterface.OnClickListener
{

    final Status_activity statusActivity;

    StatusDismissListener(Status_activity status_activity)
    {
        statusActivity = status_activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
