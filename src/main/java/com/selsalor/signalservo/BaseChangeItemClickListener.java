/*
 * Handles taps on the base-change list of Setting_activity_new: rows 0, 2 and 3 switch a ring,
 * shake or LED setting, and row 1 opens the system notification-tone picker. The current state is
 * read from the row's "item_image" drawable, not from stored settings, so the drawable alone
 * decides which value is written next. Each switch saves the value, broadcasts it, swaps the
 * drawable and refreshes the adapter. The picker reports back to the activity with request code 3.
 */
package com.selsalor.signalservo;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.AdapterView;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class BaseChangeItemClickListener implements AdapterView.OnItemClickListener
{
	final Setting_activity_new activity;
	
	BaseChangeItemClickListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		HashMap<String,Object> map = (HashMap<String,Object>)activity.baseChangeListView.getItemAtPosition(position);
		int image = (Integer)map.get("item_image");
		// A row showing toggle_play gets value 2 and is redrawn as toggle_pause; a toggle_pause
		// row gets 1 and toggle_play. Rows with any other image skip both branches.
		if(image == R.drawable.toggle_play)
    	{
			if(position == 0)
			{
				activity.saveIntSetting("IsBaseChangeRing", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingBaseChangeRing", 2);
			}else if(position == 2)
			{
				activity.saveIntSetting("IsBaseChangeShake", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingBaseChangeShake", 2);
			}else if(position == 3)
			{
				activity.saveIntSetting("IsBaseChangeLed", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingBaseChangeLed", 2);
			}
			// The map is written back into baseChangeItems and the adapter notified so the list
			// redraws with the swapped image.
			map.put("item_image", R.drawable.toggle_pause);
       		activity.baseChangeItems.set(position, map);
        	activity.baseChangeAdapter.notifyDataSetChanged();
    	}else if(image == R.drawable.toggle_pause)
    	{
    		if(position == 0)
			{
				activity.saveIntSetting("IsBaseChangeRing", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingBaseChangeRing", 1);
			}else if(position == 2)
			{
				activity.saveIntSetting("IsBaseChangeShake", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingBaseChangeShake", 1);
			}else if(position == 3)
			{
				activity.saveIntSetting("IsBaseChangeLed", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingBaseChangeLed", 1);
			}
   			map.put("item_image", R.drawable.toggle_play);
   			activity.baseChangeItems.set(position, map);
        	activity.baseChangeAdapter.notifyDataSetChanged();
    	}

		// Row 1 is checked apart from the toggle branches, so the picker opens whatever image that
		// row carries.
		if(position == 1)
    	{
    		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,activity.getString(R.string.prefs_lic_volume_ring));
            activity.startActivityForResult(intent,3); 
    	}
		
		
    	
	}
	

}
