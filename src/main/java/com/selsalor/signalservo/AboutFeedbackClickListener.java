/*
 * Opens the feedback screen from the about screen when the feedback button is clicked, with the
 * new screen sliding up from the bottom.
 */
package com.selsalor.signalservo;

import android.content.Intent;
import android.view.View;

//About_activity 反馈按钮监听器
class AboutFeedbackClickListener implements View.OnClickListener{
    final About_activity activity;

    AboutFeedbackClickListener(About_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, Feedback_activity.class);
        activity.startActivity(intent);
        // This call comes right after startActivity so the custom enter and exit animations apply
        // to this transition.
        activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_silent);
    }
}
