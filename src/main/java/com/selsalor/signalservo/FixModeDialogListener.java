/*
 * Applies the choice from a three-item fix-mode dialog. The index becomes a mode value of 0, 1 or
 * 2, which is broadcast, saved as IsFixMode and shown as a label in row 3 of the ring list before
 * the dialog closes.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;
import android.os.Build;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class FixModeDialogListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	FixModeDialogListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		int value = 0;
		if(which == 0) value = 0;
		if(which == 1) value = 1;
		// On API 17 or later, choosing mode 2 shows the help dialog when isRooted returns false;
		// the mode is saved either way.
		if(which == 2) 
		{
			value = 2;
			if(Build.VERSION.SDK_INT >= 17)
			{
				if(!SignalReportHelper.isRooted())
				{
					activity.showHelpDialog();
				}
			}
		}
		SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixMode", value);
		activity.saveIntSetting("IsFixMode", value);
		
		HashMap<String,Object> map = (HashMap<String,Object>)activity.ringListView.getItemAtPosition(3);
		// Only 1 and 2 have their own labels; any other index leaves value 0 and is labelled as
		// the default mode.
		String itemName = value==1 ? activity.getString(R.string.FixMode_Mode1) : (value==2 ? activity.getString(R.string.FixMode_Mode2) : activity.getString(R.string.FixMode_Default));
		map.put("item_value", activity.getString(R.string.FixMode)+"("+itemName+")");
		activity.ringItems.set(3, map);
		activity.ringAdapter.notifyDataSetChanged();
		      	
        dialog.dismiss();
	}

}
