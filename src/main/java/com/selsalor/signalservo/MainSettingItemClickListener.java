/*
 * Handles taps on the ring list of Setting_activity_new. A row showing a toggle drawable switches
 * a setting: rows 4, 5 and 6 store 2 when the row showed toggle_play and 1 when it showed
 * toggle_pause, and the image is swapped. A row with any other image opens a choice dialog by
 * position: 0 for no-ring policy, 1 for mute, 2 for trigger time and 3 for fix mode. Rows 1 and 2,
 * and switching row 6 from toggle_pause, first call configStore.isUnlocked and show
 * showFcDialog(activity, 0) when it returns false.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class MainSettingItemClickListener implements AdapterView.OnItemClickListener
{
	final Setting_activity_new activity;
	
	MainSettingItemClickListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		HashMap<String,Object> map = (HashMap<String,Object>)activity.ringListView.getItemAtPosition(position);
		int image = (Integer)map.get("item_image");
		if(image == R.drawable.toggle_play)
    	{
			if(position == 4)
			{
				activity.saveIntSetting("IsEnableAirplane", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingAirplane", 2);
			}else if(position == 5)
			{
				activity.saveIntSetting("IsEnableFixData", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingDataFix", 2);
			}else if(position == 6)
			{
				activity.saveIntSetting("IsEnableRebootFix", 2);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingRebootFix", 2);
			}
			
			map.put("item_image", R.drawable.toggle_pause);
       		activity.ringItems.set(position, map);
        	activity.ringAdapter.notifyDataSetChanged();
    	}else if(image == R.drawable.toggle_pause)
    	{
    		if(position == 4)
			{
				activity.saveIntSetting("IsEnableAirplane", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingAirplane", 1);
			}else if(position == 5)
			{
				activity.saveIntSetting("IsEnableFixData", 1);
				SignalReportHelper.sendBroadcastInt(activity, "FromSettingDataFix", 1);
			}else if(position == 6)
			{
				// Only when isUnlocked returns true is the value saved and broadcast, the LED info
				// dialog shown, chmodPackage called and the event logged; otherwise the fc dialog
				// is shown.
				if(activity.configStore.isUnlocked(activity))
		        {
					activity.saveIntSetting("IsEnableRebootFix", 1);
					SignalReportHelper.sendBroadcastInt(activity, "FromSettingRebootFix", 1);
					
					activity.showLedInfoDialog();
						
					SignalReportHelper.chmodPackage(activity);
					
					StatService.onEvent(activity, "ENABLE_REBOOTFIX", "重启修复启用", 1);
				}else
				{
					activity.configStore.showFcDialog(activity,0);
				}
			}
   			
   			map.put("item_image", R.drawable.toggle_play);
   			activity.ringItems.set(position, map);
        	activity.ringAdapter.notifyDataSetChanged();
    	}
		else
    	{
    		if(position == 0)
    		{
    			StatService.onEvent(activity, "ENABLE_NORINGPOLICY", "不响铃间隔启用", 1);
    			activity.showNoRingPolicyDialog();
    		}
    		else if(position == 1)
    		{
    			// The mute dialog opens only when unlocked; otherwise the fc dialog appears
    			// instead.
    			if(activity.configStore.isUnlocked(activity))
		        {
					activity.showMuteDialog();
					
					StatService.onEvent(activity, "ENABLE_NEEDMUTE", "防打扰设置启用", 1);
	        	}else
	        	{
	        		activity.configStore.showFcDialog(activity,0);
	        	}
		    	
    		}
    		else if(position == 2)
    		{
    			// The trigger-time dialog is gated the same way; the event is logged only on the
    			// unlocked path.
    			if(activity.configStore.isUnlocked(activity))
		        {
    				StatService.onEvent(activity, "ENABLE_FIXTRIGGERTIME", "快速修复设置", 1);
    				activity.showTriggerTimeDialog();
	        	}else
	        	{
	        		activity.configStore.showFcDialog(activity,0);
	        	}
    			
    		}
    		else if(position == 3)
    		{
    			StatService.onEvent(activity, "ENABLE_FIXMODE", "修复方法设置", 1);
    			SignalReportHelper.logMessage(activity, "before dialogFixMode");
    			activity.showModeDialog();
    			
    		}
    	}
		
	}
	

}
