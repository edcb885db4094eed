/*
 * Maps the index chosen in a sleep-cycle dialog to a number, broadcasts it, saves it as
 * IsFixSignalSleepCycle and rewrites row 5 of the run list to show it, then closes the dialog.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class FixSignalSleepCycleDialogListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	FixSignalSleepCycleDialogListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		// Indices 0 to 8 map to 0, 10, 20, 30, 60, 180, 600, 1800 and 3600; any other index keeps
		// 0. For example, index 4 stores 60 and labels the row "(60S)".
		int value = 0;
 		if(which == 0) value = 0;
 		if(which == 1) value = 10;
 		if(which == 2) value = 20;
 		if(which == 3) value = 30;
 		if(which == 4) value = 60;
 		if(which == 5) value = 180;
 		if(which == 6) value = 600;
 		if(which == 7) value = 1800;
 		if(which == 8) value = 3600;
        	
 		SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixSignalSleepCycle", value);
 		activity.saveIntSetting("IsFixSignalSleepCycle", value);
 		
 		HashMap<String,Object> map = (HashMap<String,Object>)activity.runListView.getItemAtPosition(5);
 		
 		// Zero shows a fixed string resource instead of a number.
 		String itemName = value==0 ? activity.getString(2131165535)  : value+"S";
 		map.put("item_value", activity.getString(R.string.FixSignalSleepCycle)+"("+itemName+")");
 		
 		activity.runItems.set(5, map);
 		activity.runAdapter.notifyDataSetChanged();
 		      	
        dialog.dismiss();
	}

}
