/*
 * Handles taps on the run list of Setting_activity_new. Rows 0, 1, 3, 6 and 7 switch a setting
 * whose value comes from the row's drawable: 2 when it showed toggle_play, 1 when it showed
 * toggle_pause. After each switch the image is swapped and runAdapter refreshed. Rows 2, 4 and 5
 * open the run-icon type, sleep and sleep-cycle dialogs, whose listeners write back into rows 2, 4
 * and 5 of this same list.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class ToggleSettingItemListener implements AdapterView.OnItemClickListener
{
	final Setting_activity_new activity;
	
	ToggleSettingItemListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public void onItemClick(AdapterView<?> parent,  View view, final int position, long id)
	{
		HashMap<String,Object> map = (HashMap<String,Object>)activity.runListView.getItemAtPosition(position);
		int image = (Integer)map.get("item_image");
		// A toggle_play row moves to 2 and toggle_pause; a toggle_pause row moves to 1 and
		// toggle_play; other images skip both branches.
		if(image == R.drawable.toggle_play)
    	{
			// IsBootRun is only saved; unlike the other rows, no broadcast is sent for it.
			if(position == 0)
	        {
	    		activity.saveIntSetting("IsBootRun", 2);
	        }
			else  if(position == 1)
	    	{
	    		activity.saveIntSetting("IsRunIcon", 2);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingRunIcon", 2);
	    	}
			else if(position == 3)
	    	{
	    		activity.saveIntSetting("IsFixSignal", 2);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixSignal", 2);
	    	}
			else if(position == 6)
	    	{
	    		activity.saveIntSetting("IsEnableToReport", 2);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingEnableToReport", 2);
	    		// Row 6 also logs a StatService event, KEY_DISENABLETOREPORT here and
	    		// KEY_ENABLETOREPORT in the other branch.
	    		StatService.onEvent(activity, "KEY_DISENABLETOREPORT", "禁用信号分析功能", 1);
	    	}
	    	else if(position == 7)
	    	{
	    		activity.saveIntSetting("AllowStatuBarRemind", 2);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingAllowStatuBarRemind", 2);
	    	}
				
       		// The map goes back into runItems before notifyDataSetChanged so the list redraws with
       		// the new image.
       		map.put("item_image", R.drawable.toggle_pause);
       		activity.runItems.set(position, map);
        	activity.runAdapter.notifyDataSetChanged();
    	}else if(image == R.drawable.toggle_pause)
    	{
    		if(position == 0)
	        {
	    		activity.saveIntSetting("IsBootRun", 1);
	        }
    		else if(position == 1)
	    	{
	    		activity.saveIntSetting("IsRunIcon", 1);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingRunIcon", 1);
	    	}
    		else if(position == 3)
	    	{
	    		activity.saveIntSetting("IsFixSignal", 1);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingFixSignal", 1);
	    	}
			else if(position == 6)
	    	{
	    		activity.saveIntSetting("IsEnableToReport", 1);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingEnableToReport", 1);
	    		StatService.onEvent(activity, "KEY_ENABLETOREPORT", "启用信号分析功能", 1);
	    	}
			else if(position == 7)
	    	{
	    		activity.saveIntSetting("AllowStatuBarRemind", 1);
	    		SignalReportHelper.sendBroadcastInt(activity, "FromSettingAllowStatuBarRemind", 1);
	    	}
   			
   			map.put("item_image", R.drawable.toggle_play);
   			activity.runItems.set(position, map);
        	activity.runAdapter.notifyDataSetChanged();
    	}
		
		// Dialog rows are checked after the toggle branches and regardless of the row's image.
		if(position == 2)
    	{
    		activity.showRunIconTypeDialog();
    	}
    	else if(position == 4)
    	{
    		activity.showFixSignalSleepDialog();
    	}
    	else if(position == 5){
    		activity.showSleepCycleDialog();
    	}
    	
	}

}
