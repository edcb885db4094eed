/*
 * Maps the chosen run-icon style to a value, broadcasts it, saves it as IsRunIconType and shows
 * its name in row 2 of the run list, then closes the dialog.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class RunIconTypeDialogListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	RunIconTypeDialogListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		// Indices 0, 1 and 2 become values 1, 2 and 3. Any other index leaves 0, which the label
		// below shows as RunIconType_SignalNameImage, the same as 3.
		int value = 0;
 		if(which == 0)
 		{
 			value = 1;
 		}
 		else if(which == 1)
 		{
 			value = 2;
 		}
 		else if(which == 2)
 		{
 			value = 3;
 		}
 		SignalReportHelper.sendBroadcastInt(activity, "FromSettingRunIconType", value);
 		activity.saveIntSetting("IsRunIconType", value);
 		HashMap<String,Object> map = (HashMap<String,Object>)activity.runListView.getItemAtPosition(2);
 		String itemName = value==1 ? activity.getString(R.string.RunIconType_Name) : (value==2 ? activity.getString(R.string.RunIconType_SignalImage) : activity.getString(R.string.RunIconType_SignalNameImage));
 		map.put("item_value", activity.getString(R.string.RunIconType)+"("+itemName+")");
 		activity.runItems.set(2, map);
 		activity.runAdapter.notifyDataSetChanged();
 		      	
        dialog.dismiss();
	}

}
