/*
 * Waits for the welcome animation to end, then posts message 1 to the welcome screen's handler.
 * Start and repeat events are ignored.
 */
package com.selsalor.signalservo;

import android.view.animation.Animation;

//欢迎界面动画监听器
class WelcomeAnimationListener implements Animation.AnimationListener {

    final WelComeActivity activity;

    WelcomeAnimationListener(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // sendEmptyMessage queues the message, so the handler acts on a later pass of its looper
        // rather than inside this callback.
        activity.handler.sendEmptyMessage(1);
    }
}
