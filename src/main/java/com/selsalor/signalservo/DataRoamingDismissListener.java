/*
 * Negative-button handler for the dialog that DataRoamingDialogListener builds; clicking it only
 * dismisses that dialog and changes no setting or counter.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class DataRoamingDismissListener
    implements DialogInterface.OnClickListener
{
    final DataRoamingDialogListener dialogListener;

    DataRoamingDismissListener(DataRoamingDialogListener dataroamingdialoglistener)
    {
        super();
        dialogListener = dataroamingdialoglistener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
