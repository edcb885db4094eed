package com.selsalor.signalservo;

import android.os.AsyncTask;
import android.os.Message;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.TripleDesCipher;

/**
 * Encrypts the request, posts it as "GetServerInfo_unicode", decrypts the reply and hands it to
 * the activity's handler.
 */
class ServerInfoFetchTask extends AsyncTask<String, Void, Object>
{
  String request = null;
  byte[] buffer = null;
  Object extra = null;
  final Cloud_activity activity;
  String serverInfo = null;

  ServerInfoFetchTask(Cloud_activity param)
  {
    this.activity = param;
  }

  
  /**
   * Only param[0] is sent. Any further elements are ignored.
   */
  protected String fetchServerInfo(String[] param)
  {
    String str = null;
    try
    {
      this.request = TripleDesCipher.encrypt(this.activity.rootView.getContext(), param[0]);
      this.serverInfo = SignalReportHelper.postToServer(this.activity.rootView.getContext(), "GetServerInfo_unicode", this.request);
  
      // A null reply leaves str null, so the handler reports failure.
      if (this.serverInfo != null)
        str = TripleDesCipher.decrypt(this.activity.rootView.getContext(), this.serverInfo);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // 无论成功与否都通知界面，失败时结果为null
      Message localMessage = new Message();
      // Exactly one message goes out per run, even when encryption or posting throws.
      localMessage.obj = str;
      this.activity.handler.sendMessage(localMessage);
    }
    // Always returns null. The result reaches the screen only through the handler message.
    return null;
  }

  @Override
  protected Object doInBackground(String[] paramArrayOfObject)
  {
    return fetchServerInfo(paramArrayOfObject);
  }
}
