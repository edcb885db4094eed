/*
 * Replaces the welcome screen with MainActivity on any message, whatever msg.what holds.
 */
package com.selsalor.signalservo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

//欢迎界面处理器
class WelcomeHandler extends Handler {
    final WelComeActivity activity;

    WelcomeHandler(WelComeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        // finish() then removes the welcome screen, so back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
