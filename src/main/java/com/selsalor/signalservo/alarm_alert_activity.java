/*
 * Shows a dialog-style alert whose title and message come from the "AlertMsgInfo" extra, with a
 * check box and a confirm button wired to their own listeners. The window is sized from the screen
 * height. On API 11 and later, touching outside the window does not close it.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

public class alarm_alert_activity extends Activity {
		
		TextView titleText;
		TextView messageText;
		Button confirmButton;
		CheckBox checkBox;
		RelativeLayout layout;
		SignalReportHelper configHelper = new SignalReportHelper();
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The no-title feature must be requested before setContentView, so it comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_alarm_alert);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){  
				this.setFinishOnTouchOutside(false); 
			}
			
			titleText = (TextView)findViewById(R.id.title);
			messageText = (TextView)findViewById(R.id.message);
			confirmButton = (Button)findViewById(R.id.confirmButton);
			checkBox = (CheckBox)findViewById(R.id.alarm_value);
			layout = (RelativeLayout)findViewById(R.id.root);

			WindowManager windowManager = getWindowManager();  
			Display display = windowManager.getDefaultDisplay();  
			WindowManager.LayoutParams lp = getWindow().getAttributes();  
			
			lp.x = 0;  
			lp.y = 0;  
			
			// The height fraction depends on the exact screen height. At 480 px or less it is 65%,
			// 800 px gives 50% (400 px) and 960 px gives 42.5% (408 px). Above 960 px it is 45%,
			// so 1280 px gives 576 px. Any other height, such as 720 or 854, keeps the window's
			// default height.
			if(display.getHeight()<480)
			{
				lp.height = (int)(display.getHeight() * 0.65);  
			}
			else if(display.getHeight()==480)
			{
			    lp.height = (int)(display.getHeight() * 0.65);
			}
			else if(display.getHeight()==800)
			{
				lp.height = (int)(display.getHeight() * 0.5);
			}
			else if(display.getHeight()==960)
			{
				lp.height = (int)(display.getHeight() * 0.425);
			}
			else if(display.getHeight()>960)
			{
				lp.height = (int)(display.getHeight() * 0.45);
			}
			// The width is always 90% of the screen, for example 432 px on a 480 px wide display.
			// Alpha 0.9 makes the window slightly see-through.
			lp.width = (int)(display.getWidth() * 0.9);
			lp.alpha = 0.9f;
			getWindow().setAttributes(lp);
			
			Intent startingIntent = getIntent();
			String message = startingIntent.getStringExtra("AlertMsgInfo");
			// The extra must contain an "&". The text before the first one becomes the title, and
			// the text after it, up to any second "&", becomes the message.
			String[] titleMessage = message.split("&");
			String title = titleMessage[0];
			String msg = titleMessage[1];
			titleText.setText(title);
			messageText.setText(msg);
			SignalReportHelper.scaleTextSizes(this,layout);
			
			checkBox.setOnClickListener(new AlarmAlertCheckListener(this));		
			
			confirmButton.setOnClickListener(new AlarmAlertCloseListener(this));
			
		}
		/**
		 * The statistics pause and resume calls bracket each period the alert is in the
		 * foreground.
		 */
		protected void onPause() {
			super.onPause();
			StatService.onPause(this);}
		protected void onRestart() {
			super.onRestart();
			}
		protected void onResume() {
			super.onResume();
			StatService.onResume(this);}
		protected void onStart() {
			super.onStart();
			}
	}
