/*
 * Refresh step for Status_activity that ends by posting the activity's updateRunnable again after
 * 1000 ms. Each run loads the signal strings saved under Signal_data and Signal_MsgData, then
 * either fills the status fields or resets them to defaultText. It also updates wifi info and
 * steps a four-level status image. It then scans running services for SSService and sets
 * serviceReady, which several of the screen's listeners check before acting. The activity flags
 * startupDone, isEdtNull and servstarted limit one-time work, so their values decide what each run
 * repeats.
 */
package com.selsalor.signalservo;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.List;

class StatusRefreshTask implements Runnable
{
    final Status_activity statusActivity;
    /**
     * Set to 1 when the latest scan found SSService, otherwise 0; reset before each scan.
     */
    int serviceRunning;
    /**
     * Loop position for the service scan, reset to 0 before each scan.
     */
    int index;
    /**
     * Status image level, cycling 0, 1, 2, 3 and then back to 0.
     */
    int tick;

    StatusRefreshTask(Status_activity status_activity)
    {
        super();
        statusActivity = status_activity;
        serviceRunning = 0;
        index = 0;
        tick = 0;
    }

    public void run()
    {
        statusActivity.signalData = SignalReportHelper.loadVariable(statusActivity.rootView.getContext(), "Signal_data");
        statusActivity.signalMsgData = SignalReportHelper.loadVariable(statusActivity.rootView.getContext(), "Signal_MsgData");
        // Both strings must be non-null and non-empty. If either is missing, all eight text fields
        // show defaultText, and the visibility of progress and leftPanel stays as it was.
        if(statusActivity.signalData == null || "".equals(statusActivity.signalData) || statusActivity.signalMsgData == null || "".equals(statusActivity.signalMsgData))
        {
            statusActivity.operatorText.setText(Status_activity.defaultText);
            statusActivity.phoneTypeText.setText(Status_activity.defaultText);
            statusActivity.networkNameText.setText(Status_activity.defaultText);
            statusActivity.networkModeText.setText(Status_activity.defaultText);
            statusActivity.serviceStateText.setText(Status_activity.defaultText);
            statusActivity.simStateText.setText(Status_activity.defaultText);
            statusActivity.mainSignalText.setText(Status_activity.defaultText);
            statusActivity.secondSignalText.setText(Status_activity.defaultText);
        } else
        {
            // progress can be null, so it is checked before it is hidden.
            if(statusActivity.progress != null)
                statusActivity.progress.setVisibility(View.GONE);
            statusActivity.leftPanel.setVisibility(View.VISIBLE);
            statusActivity.mUpdateSignalInfo(statusActivity.rootView.getContext(), statusActivity.signalData, statusActivity.signalMsgData);
            // Runs after mUpdateSignalInfo, on the same loaded data.
            statusActivity.refreshCellCounts();
        }
        // Wifi info is refreshed only while wifiEnabled is true, whether or not signal data was
        // found.
        if(statusActivity.wifiEnabled)
            statusActivity.mUpdateWifiInfo(statusActivity.wifiEnabled);
        // The level is set before tick advances, so runs 1 to 5 set levels 0, 1, 2, 3, 0.
        statusActivity.statusImg.getDrawable().setLevel(tick);
        tick++;
        if(tick == 4)
            tick = 0;
        // startupDone lets this block run once per activity instance. tick first reaches 2 on
        // the second run.
        if(!statusActivity.startupDone && tick == 2)
        {
            statusActivity.startupDone = true;
            if(!statusActivity.configHelper.isUnlocked(statusActivity.getActivity()) && MainActivity.isActivated)
            {
                Log.i(getClass().getName(), "start showBannerAd before");
                if(MainActivity.otherTaskMode != 0)
                {
                    Log.i(getClass().getName(), "start showBannerAd");

                }
            }
            // A null stored value means the marker was never written. Saving RUNNING before
            // opening the self-test makes it open only once across launches, as long as that
            // preference is kept.
            if(SignalReportHelper.getPrefString(statusActivity.rootView.getContext(), "FIRSTINSTALLFILE", "SelfTestFirst") == null)
            {
                SignalReportHelper.savePrefString(statusActivity.rootView.getContext(), "FIRSTINSTALLFILE", "SelfTestFirst", "RUNNING");
                SignalReportHelper.openSelfTestActivity(statusActivity.rootView.getContext());
            }
        }
        serviceRunning = 0;
        // getRunningServices(200) returns at most 200 entries, so SSService is found only if it is
        // among them.
        ActivityManager activitymanager = (ActivityManager)statusActivity.getActivity().getSystemService("activity");
        List list = activitymanager.getRunningServices(200);
        index = 0;
        // Linear search by exact class name that stops at the first match or at the end of the
        // list; an empty list leaves serviceRunning at 0.
        do
        {
            if(index >= list.size())
                break;
            if(((android.app.ActivityManager.RunningServiceInfo)list.get(index)).service.getClassName().equals("com.selsalor.signalservo.SSService"))
            {
                serviceRunning = 1;
                break;
            }
            index++;
        } while(true);
        // With the service absent, serviceReady goes false, which blocks the actions guarded by it. The
        // placeholders are written once, gated by isEdtNull. A service start is requested again on
        // every run until the service shows up.
        if(serviceRunning == 0)
        {
            statusActivity.serviceReady = false;
            // createdok gates only the text reset; isEdtNull becomes true even when the fields
            // were not reset.
            if(!statusActivity.isEdtNull)
            {
                if(statusActivity.createdok)
                {
                    statusActivity.operatorText.setText(Status_activity.defaultText);
                    statusActivity.phoneTypeText.setText(Status_activity.defaultText);
                    statusActivity.networkNameText.setText(Status_activity.defaultText);
                    statusActivity.networkModeText.setText(Status_activity.defaultText);
                    statusActivity.serviceStateText.setText(Status_activity.defaultText);
                    statusActivity.simStateText.setText(Status_activity.defaultText);
                    statusActivity.mainSignalText.setText(Status_activity.defaultText);
                    statusActivity.secondSignalText.setText(Status_activity.defaultText);
                }
                statusActivity.isEdtNull = true;
            }
            statusActivity.startSignalService();
        } else
        {
            // With the service present, the cmd 3 broadcast goes out once after a 200 ms pause.
            // servstarted prevents repeats. An interrupted sleep is only logged.
            statusActivity.serviceReady = true;
            if(!statusActivity.servstarted)
            {
                try
                {
                    Thread.sleep(200L);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setAction("com.selsalor.signalservo.SSService");
                intent.putExtra("cmd", 3);
                statusActivity.getActivity().sendBroadcast(intent);
                statusActivity.servstarted = true;
            }
        }
        // Posted at the end of every run, on both service branches; the removeCallbacks call in
        // StatusBroadcastReceiver cancels a post that is still pending.
        statusActivity.handler.postDelayed(statusActivity.updateRunnable, 1000L);
    }
}
