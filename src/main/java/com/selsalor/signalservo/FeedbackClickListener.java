package com.selsalor.signalservo;

import android.content.Intent;
import android.view.View;

//Event_activity 反馈按钮监听器
class FeedbackClickListener implements View.OnClickListener{
    final Event_activity activity;

    FeedbackClickListener(Event_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity.getActivity(), Feedback_activity.class);
        activity.startActivity(intent);
        // Feedback slides in from the bottom while the main window stays in place.
        activity.getActivity().overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_silent);
    }
}
