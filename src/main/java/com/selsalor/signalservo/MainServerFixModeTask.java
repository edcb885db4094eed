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
    protected String requestServerFixMode(String[] paramArrayOfString)
    {
        String str2 = null;
        try
        {
            requestBody = TripleDesCipher.encrypt(activity, paramArrayOfString[0]);
            response = SignalReportHelper.postToServer(activity, "GetServerFixMode", requestBody);
            if (response != null)
            {
                str2 = TripleDesCipher.decrypt(activity, response);
            }
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            localUnsupportedEncodingException.printStackTrace();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        finally
        {
            Message localMessage2 = new Message();
            localMessage2.obj = str2;
            activity.messageHandler.sendMessage(localMessage2);
        }
        return null;
    }

    protected String doInBackground(String... paramArrayOfObject)
    {
        return requestServerFixMode(paramArrayOfObject);
    }
}
