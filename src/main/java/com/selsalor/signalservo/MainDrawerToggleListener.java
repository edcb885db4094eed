/*
 * Click handler that toggles the sliding menu: it returns to the content when the menu is showing
 * and opens the menu otherwise.
 */
package com.selsalor.signalservo;

import android.view.View;

class MainDrawerToggleListener implements View.OnClickListener {
    final MainActivity activity;

    MainDrawerToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.slidingMenu.isMenuShowing()) {
            activity.slidingMenu.showContent();
        }
        else {
            activity.slidingMenu.showMenu();
        }
    }
}
