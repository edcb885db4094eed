package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;

import com.selsalor.utils.config.SignalReportHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the message from ServerInfoFetchTask. obj is the decrypted JSON string, or null on any
 * failure.
 */
class CloudResponseHandler extends Handler
{
  final Cloud_activity activity;

  CloudResponseHandler(Cloud_activity param)
  {
    this.activity = param;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // 8 is View.GONE. The loading view is hidden for every outcome, including errors.
    this.activity.layoutLoading.setVisibility(8);
    String str = (String)paramMessage.obj;
    // Both null and "" fall through to the generic error at the end.
    if ((!"".equals(str)) && (str != null))
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        JSONObject localJSONObject1 = (JSONObject)localJSONObject.get("Phone_Info");
        // A RetCode of 0 counts as failure, and RetMsg is shown as the error text.
        if (localJSONObject1.getInt("RetCode") == 0)
        {
          this.activity.showError(localJSONObject1.getString("RetMsg"));
          return;
        }
        // A missing key or a wrong type throws JSONException, which ends in "Failed to analyse
        // pack.".
        long l1 = localJSONObject1.getLong("Phone_model_num");
        long l2 = localJSONObject1.getLong("Phone_Rom_Num");
        long l3 = localJSONObject1.getLong("LaLon_Num");
        String str1 = localJSONObject1.getString("RetMsg");
        SignalReportHelper.saveOtherTaskState(this.activity.rootView.getContext(), localJSONObject1.getInt("IsNeedAdv"), localJSONObject1.getInt("AdvType"));
        // Each count is set in a runnable posted to its own view, carrying the value read here.
        this.activity.tvSignalCount.post(new CloudPhoneModelUpdater(this, l1));
        this.activity.tvWeakCount.post(new CloudRomUpdater(this, l2));
        this.activity.tvMidCount.post(new CloudLaLonUpdater(this, l3));
        this.activity.layoutResult.setVisibility(0);
        // 4 is View.INVISIBLE, which keeps the status view's space in the layout.
        this.activity.tvStatus.setVisibility(4);
        this.activity.tvTip.setVisibility(0);
        this.activity.tvTip.setText(this.activity.getResources().getString(2131165412));
        this.activity.tvHint.setVisibility(0);
        this.activity.tvHint.setText(str1);
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        this.activity.showError("Failed to analyse pack.");
        return;
      }
    this.activity.showError(this.activity.getResources().getString(2131165419));
  }
}
