/*
 * Fetches the server fix mode in the background. The first string argument is encrypted with
 * TripleDesCipher, posted under GetServerFixMode, and any reply is decrypted. The outcome goes to
 * activity.messageHandler as Message.obj, and it is null when the post returned null or any step
 * threw. It is typed AsyncTask<String, Void, String>, so callers pass strings without a cast.
 */
package com.selsalor.signalservo;

import android.os.AsyncTask;
import android.os.Message;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.TripleDesCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class MainServerFixModeTask extends
    AsyncTask<String, Void, String> {
    final MainActivity activity;
    String response;
    String requestBody;
    byte[] payload;
    Object lock;

    MainServerFixModeTask(MainActivity activity) {
        this.activity = activity;
        this.response = null;
        this.requestBody = null;
        this.payload = null;
        this.lock = null;
    }

    // Posts the encrypted request; the decrypted reply (or null on failure) goes to the handler
    protected String requestServerFixMode(String[] params)
    {
        String reply = null;
        try
        {
            requestBody = TripleDesCipher.encrypt(activity, params[0]);
            response = SignalReportHelper.postToServer(activity, "GetServerFixMode", requestBody);
            if (response != null)
            {
                reply = TripleDesCipher.decrypt(activity, response);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Sent from finally, so exactly one message goes out per run whatever happened above;
            // the three catch blocks only log.
            Message message = new Message();
            message.obj = reply;
            activity.messageHandler.sendMessage(message);
        }
        // The AsyncTask result is always null; the message is the only output.
        return null;
    }

    protected String doInBackground(String... params)
    {
        // All arguments are passed on, but only params[0] is used; an empty call throws
        // ArrayIndexOutOfBounds, which is caught, and a null message is still sent.
        return requestServerFixMode(params);
    }
}
