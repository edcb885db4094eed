/*
 * Converts the index chosen in a no-ring interval dialog to a number, broadcasts it, saves it as
 * IsFixNoRingPolicy and relabels row 0 of the ring list, then closes the dialog.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class NoRingIntervalDialogListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	NoRingIntervalDialogListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		// Indices 0 to 8 map to 0, 5, 10, 30, 60, 90, 120, 150 and 180; any other index keeps 0.
		// For example, index 3 stores 30 and shows "(30S)".
		int value = 0;
 		if(which == 0) value = 0;
 		if(which == 1) value = 5;
 		if(which == 2) value = 10;
 		if(which == 3) value = 30;
 		if(which == 4) value = 60;
 		if(which == 5) value = 90;
 		if(which == 6) value = 120;
 		if(which == 7) value = 150;
 		if(which == 8) value = 180;
 		SignalReportHelper.sendBroadcastInt(activity, "FromSettingRingIntervalTime", value);
 		activity.saveIntSetting("IsFixNoRingPolicy", value);
 		
 		HashMap<String,Object> map = (HashMap<String,Object>)activity.ringListView.getItemAtPosition(0);
 		
 		// Zero shows a fixed string resource instead of a number.
 		String itemName = value==0 ? activity.getString(2131165544)  : value+"S";
 		map.put("item_value", activity.getString(R.string.FixNoRingPolicy)+"("+itemName+")");
 		
 		activity.ringItems.set(0, map);
 		activity.ringAdapter.notifyDataSetChanged();
 		      	
        dialog.dismiss();
	}

}
