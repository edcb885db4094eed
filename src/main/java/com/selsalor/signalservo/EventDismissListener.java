/*
 * Dialog button callback that only dismisses the dialog that raised it, whatever button index
 * arrives in which.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

class EventDismissListener implements DialogInterface.OnClickListener {
    final Event_activity activity;

    EventDismissListener(Event_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
