/*
 * Applies the option picked in a three-item sleep dialog. The raw index is broadcast and saved as
 * IsFixSignalSleepNew, row 4 of the run list is relabelled from the strings given at construction,
 * and after the dialog closes a follow-up info dialog may open.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class FixSignalSleepDialogListener implements DialogInterface.OnClickListener
{
	final Setting_activity_new activity;
	
	/**
	 * Labels for indices 0, 1 and 2 in that order; only the index is stored, so these must line up
	 * with the dialog's items.
	 */
	private final String firstOption;
	private final String secondOption;
	private final String thirdOption;
	
	FixSignalSleepDialogListener(Setting_activity_new _activity, String firstOption, String secondOption, String thirdOption)
	{
		activity = _activity;
		
		this.firstOption = firstOption;
		this.secondOption = secondOption;
		this.thirdOption = thirdOption;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixSignalSleep", which);
 		activity.saveIntSetting("IsFixSignalSleepNew", which);
 		
 		HashMap<String,Object> map = (HashMap<String,Object>)activity.runListView.getItemAtPosition(4);
 		
 		// An index outside 0 to 2 leaves itemName null, and the concatenation below then prints
 		// "null".
 		String itemName = null;
 		if(which == 0)
 			itemName = firstOption;
 		else if(which == 1)
 			itemName = secondOption;
 		else if(which == 2)
 			itemName = thirdOption;
 		map.put("item_value", activity.getString(R.string.FixSignalSleep)+"("+itemName+")");
 		activity.runItems.set(4, map);
 		activity.runAdapter.notifyDataSetChanged();
 		      	
        // The dialog is dismissed first; index 1 then opens the ring info dialog, index 2 the
        // shake info dialog, and index 0 nothing.
        dialog.dismiss();
        
        if(which==1)
 			activity.showRingInfoDialog();
 		else if(which==2)
 			activity.showShakeInfoDialog();
	}

}
