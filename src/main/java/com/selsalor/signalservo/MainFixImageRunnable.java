package com.selsalor.signalservo;

class MainFixImageRunnable implements Runnable {
    final MainFixModeHandler owner;
    MainFixImageRunnable(MainFixModeHandler mainFixModeHandler) {
        this.owner = mainFixModeHandler;
    }

    public void run() {
        owner.activity.stateIcon.setImageDrawable(owner.activity.getResources().getDrawable(2130837569));
    }
}
