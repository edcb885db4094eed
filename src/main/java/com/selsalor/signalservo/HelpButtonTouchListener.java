/*
 * On finger-down, logs a SETTING_HELP_CLICK event through StatService, then opens the help
 * activity with the HelpUrl string and "readme.html" joined by "~". Returning false leaves the
 * touch unconsumed.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

class HelpButtonTouchListener implements View.OnTouchListener
{
	final Setting_activity_new activity;
	
	HelpButtonTouchListener(Setting_activity_new _activity)
	{
		activity = _activity;
	}
	
	public boolean onTouch(View view, MotionEvent event)
	{
		switch(event.getAction())
    	{
    		case MotionEvent.ACTION_DOWN:
    			StatService.onEvent(activity, "SETTING_HELP_CLICK", "设置界面帮助按钮点击", 1);
    			String helpInfo = activity.getString(R.string.HelpUrl)+"~"+"readme.html";
    			SignalReportHelper.openHelpActivity(activity, helpInfo);
    			break;
    			
    	}
      return false;
	}

}
