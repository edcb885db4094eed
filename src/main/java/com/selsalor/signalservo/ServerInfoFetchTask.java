/*
 * Background task that encrypts a request string, posts it to the server's GetServerInfo_unicode
 * call, decrypts the reply and hands it to the cloud screen's handler as msg.obj. The message is
 * sent from finally, so each run posts exactly one message, whether it succeeds or fails.
 */
package com.selsalor.signalservo;

import android.os.AsyncTask;
import android.os.Message;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.TripleDesCipher;

class ServerInfoFetchTask extends AsyncTask<String, Void, Object>
{
  String request = null;
  byte[] buffer = null;
  Object extra = null;
  final Cloud_activity activity;
  String serverInfo = null;

  ServerInfoFetchTask(Cloud_activity activity)
  {
    this.activity = activity;
  }

  
  /**
   * Only params[0] is sent. Any further elements are ignored.
   */
  protected String fetchServerInfo(String[] params)
  {
    String result = null;
    try
    {
      this.request = TripleDesCipher.encrypt(this.activity.rootView.getContext(), params[0]);
      this.serverInfo = SignalReportHelper.postToServer(this.activity.rootView.getContext(), "GetServerInfo_unicode", this.request);
  
      // A null reply leaves result null, so the handler reports failure.
      if (this.serverInfo != null)
        result = TripleDesCipher.decrypt(this.activity.rootView.getContext(), this.serverInfo);
    }
    catch (Exception e)
    {
      // A failure in encryption, posting or decryption happens before result is assigned, so
      // result stays null.
      e.printStackTrace();
    }
    finally
    {
      // 无论成功与否都通知界面，失败时结果为null
      Message msg = new Message();
      msg.obj = result;
      this.activity.handler.sendMessage(msg);
    }
    // The decrypted text reaches the activity only through the message. doInBackground returns
    // null, so onPostExecute receives nothing.
    return null;
  }

  @Override
  protected Object doInBackground(String[] params)
  {
    return fetchServerInfo(params);
  }
}
