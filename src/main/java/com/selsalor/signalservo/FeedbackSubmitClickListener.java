/*
 * Submit button handler: passes the current text of contentInput and contactInput, in that order,
 * to submitFeedback.
 */
package com.selsalor.signalservo;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final Feedback_activity activity;

    FeedbackSubmitClickListener(Feedback_activity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.submitFeedback(activity, activity.contentInput.getText().toString(), activity.contactInput.getText().toString());
    }
}
