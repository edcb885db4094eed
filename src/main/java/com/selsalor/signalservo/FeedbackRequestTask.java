/*
 * Background task that submits one string for the feedback screen. doInBackground takes only the
 * first argument, encrypts it with TripleDesCipher, posts it through
 * SignalReportHelper.postToServer and decrypts any reply. The result is sent to activity.handler
 * in Message.obj, and it is null when the post returned null or any step threw.
 */
package com.selsalor.signalservo;

import android.os.AsyncTask;
import android.os.Message;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.TripleDesCipher;

class FeedbackRequestTask extends
        AsyncTask {
    final Feedback_activity activity;
    String response;
    String requestBody;
    byte[] payload;
    Object lock;

    FeedbackRequestTask(Feedback_activity activity) {
        this.activity = activity;
        this.response = null;
        this.requestBody = null;
        this.payload = null;
        this.lock = null;
    }

    // Posts the encrypted request; the decrypted reply (or null on failure) goes to the handler
    protected String requestFeedback(String[] params)
    {
        String result = null;
        try
        {
            requestBody = TripleDesCipher.encrypt(activity, params[0]);
            response = SignalReportHelper.postToServer(activity, "50965", requestBody);
            if (response != null)
            {
                result = TripleDesCipher.decrypt(activity, response);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Sent from finally, so the handler hears back even after an exception and can show
            // its error toast.
            Message msg = new Message();
            msg.obj = result;
            activity.handler.sendMessage(msg);
        }
        // The task's own return value is always null; callers learn the outcome only through the
        // message.
        return null;
    }

    protected Object doInBackground(Object[] params)
    {
        // params[0] must be a String; any other type makes the cast throw before encryption.
        return requestFeedback(new String[] {(String) params[0]});
    }
}
