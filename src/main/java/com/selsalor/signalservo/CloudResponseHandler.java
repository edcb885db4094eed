/*
 * Turns the server's JSON reply, passed as a String in msg.obj, into the cloud screen's result
 * view. It reads the Phone_Info object, saves IsNeedAdv and AdvType through SignalReportHelper,
 * and posts the three counts to their text views through the Cloud*Updater runnables. A null,
 * empty or unparsable reply, or one with RetCode 0, ends in showError instead.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CloudResponseHandler extends Handler
{
  final Cloud_activity activity;

  CloudResponseHandler(Cloud_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // The loading view is hidden for every outcome, including errors.
    this.activity.layoutLoading.setVisibility(View.GONE);
    String response = (String)msg.obj;
    // A null reply fails the equals test on the literal without throwing, then fails the null
    // check, and falls through to the generic error at the end.
    if ((!"".equals(response)) && (response != null))
      try
      {
        JSONObject json = new JSONObject(response);
        JSONObject phoneInfo = (JSONObject)json.get("Phone_Info");
        // RetCode 0 marks a refused request. RetMsg is shown as the error, and no counts are read
        // or saved.
        if (phoneInfo.getInt("RetCode") == 0)
        {
          this.activity.showError(phoneInfo.getString("RetMsg"));
          return;
        }
        // getLong throws JSONException when a key is missing, so a reply without one of these
        // fields reaches the parse-failure error.
        long phoneModelNum = phoneInfo.getLong("Phone_model_num");
        long romNum = phoneInfo.getLong("Phone_Rom_Num");
        long laLonNum = phoneInfo.getLong("LaLon_Num");
        String retMsg = phoneInfo.getString("RetMsg");
        SignalReportHelper.saveOtherTaskState(this.activity.rootView.getContext(), phoneInfo.getInt("IsNeedAdv"), phoneInfo.getInt("AdvType"));
        this.activity.tvPhoneModelCount.post(new CloudPhoneModelUpdater(this, phoneModelNum));
        this.activity.tvRomCount.post(new CloudRomUpdater(this, romNum));
        this.activity.tvLocationCount.post(new CloudLaLonUpdater(this, laLonNum));
        this.activity.layoutResult.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the status view's space in the layout.
        this.activity.tvStatus.setVisibility(View.INVISIBLE);
        this.activity.tvTip.setVisibility(View.VISIBLE);
        this.activity.tvTip.setText(this.activity.getResources().getString(2131165412));
        this.activity.tvHint.setVisibility(View.VISIBLE);
        this.activity.tvHint.setText(retMsg);
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        this.activity.showError("Failed to analyse pack.");
        return;
      }
    // Only a null or empty reply reaches this line, because every parsed reply returns inside the
    // try.
    this.activity.showError(this.activity.getResources().getString(2131165419));
  }
}
