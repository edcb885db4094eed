/*
 * Sets the main screen's stateIcon to the same drawable resource that the fix-mode handler uses
 * for a zero RetCode.
 */
package com.selsalor.signalservo;

class MainFixImageRunnable implements Runnable {
    final MainFixModeHandler owner;
    MainFixImageRunnable(MainFixModeHandler handler) {
        this.owner = handler;
    }

    public void run() {
        owner.activity.stateIcon.setImageDrawable(owner.activity.getResources().getDrawable(2130837569));
    }
}
