/*
 * Click handler for plainPopup: it always dismisses the popup first, then shows the confirm dialog
 * only for the one matching view id.
 */
package com.selsalor.signalservo;

import android.view.View;

class MainPopupClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainPopupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.plainPopup.dismiss();
        switch (view.getId())
        {
            case 2131099860:
                activity.showConfirmDialog();
                break;
        }
    }
}
