/*
 * Broadcasts and saves the chosen mute index as IsNeedMute, then shows the matching label in row 1
 * of the ring list and closes the dialog.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class NeedMuteDialogListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	private final String defaultValue;
	
	NeedMuteDialogListener(Setting_activity_new _activity,String defaultValue)
	{
		activity = _activity;
		
		this.defaultValue = defaultValue;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
 		SignalReportHelper.sendBroadcastInt(activity, "FromSettingNeedMute", which);
 		activity.saveIntSetting("IsNeedMute", which);
 		HashMap<String,Object> map = (HashMap<String,Object>)activity.ringListView.getItemAtPosition(1);
 		// Index 0 shows the defaultValue given at construction; index n above 0 shows
 		// nightWindows[n-1]. For example, index 2 shows nightWindows[1].
 		String itemName = which==0 ? defaultValue : SignalReportHelper.nightWindows[which-1];
 		map.put("item_value", activity.getString(R.string.NeedMute)+"("+itemName+")");
 		activity.ringItems.set(1, map);
 		activity.ringAdapter.notifyDataSetChanged();
 		      	
        dialog.dismiss();
	}

}
