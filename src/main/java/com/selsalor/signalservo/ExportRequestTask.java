package com.selsalor.signalservo;

import android.os.AsyncTask;
import android.os.Message;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.TripleDesCipher;

class ExportRequestTask extends
        AsyncTask {
    final Export_activity activity;
    String response;
    String requestBody;
    byte[] payload;
    Object lock;

    ExportRequestTask(Export_activity activity) {
        this.activity = activity;
        this.response = null;
        this.requestBody = null;
        this.payload = null;
        this.lock = null;
    }

    // Posts the encrypted request; the decrypted reply (or null on failure) goes to the handler
    protected String requestPhoneInfo(String[] paramArrayOfString)
    {
        String str2 = null;
        try
        {
            requestBody = TripleDesCipher.encrypt(activity, paramArrayOfString[0]);
            response = SignalReportHelper.postToServer(activity, "50965", requestBody);
            if (response != null)
            {
                str2 = TripleDesCipher.decrypt(activity, response);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        finally
        {
            Message localMessage2 = new Message();
            localMessage2.obj = str2;
            activity.handler.sendMessage(localMessage2);
        }
        return null;
    }

    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return requestPhoneInfo(new String[] {(String) paramArrayOfObject[0]});
    }
}
