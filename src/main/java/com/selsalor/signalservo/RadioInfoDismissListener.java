/*
 * Negative-button handler of a radio-info dialog: clicking it closes the dialog and does nothing
 * else.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class RadioInfoDismissListener
    implements DialogInterface.OnClickListener
{
    final RadioInfoDialogListener dialogListener;

    RadioInfoDismissListener(RadioInfoDialogListener radioinfodialoglistener)
    {
        super();
        dialogListener = radioinfodialoglistener;
    }

    /**
     * The negative button only dismisses the dialog.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
