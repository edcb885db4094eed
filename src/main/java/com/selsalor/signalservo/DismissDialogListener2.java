package com.selsalor.signalservo;

import android.content.DialogInterface;

class DismissDialogListener2
    implements DialogInterface.OnClickListener
{
    final RadioInfoDialogListener dialogListener;

    DismissDialogListener2(RadioInfoDialogListener radioinfodialoglistener)
    {
        super();
        dialogListener = radioinfodialoglistener;
    }

    /**
     * The negative button only dismisses the dialog.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
