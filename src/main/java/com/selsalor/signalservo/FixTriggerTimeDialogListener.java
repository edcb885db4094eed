/*
 * Turns the chosen trigger-time index into a value, broadcasts it, saves it as IsFixTriggerTime
 * and updates row 2 of the ring list, then closes the dialog.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class FixTriggerTimeDialogListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	FixTriggerTimeDialogListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		// Indices 0 to 6 keep their own number, 7 maps to 8 and 8 maps to 10; any other index
		// gives 0.
		int value = 0;
		if(which == 0) value = 0;
		if(which == 1) value = 1;
		if(which == 2) value = 2;
		if(which == 3) value = 3;
		if(which == 4) value = 4;
		if(which == 5) value = 5;
		if(which == 6) value = 6;
		if(which == 7) value = 8;
		if(which == 8) value = 10;
		SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixTriggerTime", value);
		activity.saveIntSetting("IsFixTriggerTime", value);
		
		HashMap<String,Object> map = (HashMap<String,Object>)activity.ringListView.getItemAtPosition(2);
		// Zero shows the RingFixTime_Cancel text; other values show the number with S, so index 7
		// gives "(8S)".
		String itemName = value==0 ? activity.getString(R.string.RingFixTime_Cancel)  : value+"S";
		map.put("item_value", activity.getString(R.string.RingFixTime)+"("+itemName+")");
		activity.ringItems.set(2, map);
		activity.ringAdapter.notifyDataSetChanged();
		      	
        dialog.dismiss();
	}

}
