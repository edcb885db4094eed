/*
 * Handles taps on the lost-ring list of Setting_activity_new: rows 0, 2 and 3 switch the
 * IsLostRing, IsLostShake and IsLostLed settings, and row 1 opens the system notification-tone
 * picker. Which value is written comes from the row's "item_image" drawable, not from stored
 * settings. Each switch saves the value, broadcasts it under a FromSettingLost key, swaps the
 * drawable and refreshes lostRingAdapter. The picker result returns to the activity with request
 * code 1.
 */
package com.selsalor.signalservo;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.AdapterView;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class LostModeItemClickListener implements AdapterView.OnItemClickListener
{
	final Setting_activity_new activity;
	
	LostModeItemClickListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		HashMap<String,Object> map = (HashMap<String,Object>)activity.lostRingListView.getItemAtPosition(position);
		int image = (Integer)map.get("item_image");
		// toggle_play leads to value 2 and a toggle_pause image; toggle_pause leads to 1 and
		// toggle_play; rows with any other image change nothing here.
		if(image == R.drawable.toggle_play)
    	{
			if(position == 0)
			{
				activity.saveIntSetting("IsLostRing", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingLostRing", 2);
			}else if(position == 2)
			{
				activity.saveIntSetting("IsLostShake", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingLostShake", 2);
			}else if(position == 3)
			{
				activity.saveIntSetting("IsLostLed", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingLostLed", 2);
			}
			// The updated map is stored back in lostRingItems before notifying, so the redraw
			// shows the new image.
			map.put("item_image", R.drawable.toggle_pause);
       		activity.lostRingItems.set(position, map);
        	activity.lostRingAdapter.notifyDataSetChanged();
    	}else if(image == R.drawable.toggle_pause)
    	{
    		if(position == 0)
			{
				activity.saveIntSetting("IsLostRing", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingLostRing", 1);
			}else if(position == 2)
			{
				activity.saveIntSetting("IsLostShake", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingLostShake", 1);
			}else if(position == 3)
			{
				activity.saveIntSetting("IsLostLed", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingLostLed", 1);
			}
   			map.put("item_image", R.drawable.toggle_play);
   			activity.lostRingItems.set(position, map);
        	activity.lostRingAdapter.notifyDataSetChanged();
    	}

		// Row 1 is tested on its own, after the toggle branches, so the tone picker opens
		// regardless of that row's image.
		if(position == 1)
    	{
    		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,activity.getString(R.string.prefs_lic_volume_ring));
            activity.startActivityForResult(intent,1); 
    	}
		
	}
	

}
