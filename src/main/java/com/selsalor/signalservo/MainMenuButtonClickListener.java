/*
 * Passes each click on the menu button to the activity's showPopup, with the clicked view as
 * argument.
 */
package com.selsalor.signalservo;

import android.view.View;

class MainMenuButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopup(view);
    }
}
