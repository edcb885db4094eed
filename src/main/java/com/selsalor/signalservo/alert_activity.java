/*
 * Shows a dialog-style alert with a single confirm button. Its title and message come from the
 * "AlertMsgInfo" extra, and its height is picked from the screen height. On API 11 and later,
 * touching outside the window does not close it.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

public class alert_activity extends Activity {
		
		TextView titleText;
		TextView messageText;
		Button confirmButton;
		RelativeLayout layout;
		SignalReportHelper configHelper = new SignalReportHelper();
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The no-title feature has to be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_alert);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){  
				this.setFinishOnTouchOutside(false); 
			}
			
			titleText = (TextView)findViewById(R.id.title);
			messageText = (TextView)findViewById(R.id.message);
			confirmButton = (Button)findViewById(R.id.confirmButton);

			WindowManager windowManager = getWindowManager();  
			Display display = windowManager.getDefaultDisplay();  
			WindowManager.LayoutParams lp = getWindow().getAttributes();  
			
			lp.x = 0;  
			lp.y = 0;  
			
			// The height fraction depends on the exact screen height. Below 480 px it is 75% and
			// at 480 px it is 65%. 800 px gives 60% (480 px) and 960 px gives 52.5% (504 px).
			// Above 960 px it is 55%, so 1280 px gives 704 px. Other heights, such as 720, keep
			// the window's default height.
			if(display.getHeight()<480)
			{
				lp.height = (int)(display.getHeight() * 0.75);  
			}
			else if(display.getHeight()==480)
			{
			    lp.height = (int)(display.getHeight() * 0.65);
			}
			else if(display.getHeight()==800)
			{
				lp.height = (int)(display.getHeight() * 0.6);
			}
			else if(display.getHeight()==960)
			{
				lp.height = (int)(display.getHeight() * 0.525);
			}
			else if(display.getHeight()>960)
			{
				lp.height = (int)(display.getHeight() * 0.55);
			}
			// The width is always 90% of the screen, and alpha 0.9 leaves the window slightly
			// see-through.
			lp.width = (int)(display.getWidth() * 0.9);
			lp.alpha = 0.9f;
			getWindow().setAttributes(lp);
			
			Intent startingIntent = getIntent();
			String message = startingIntent.getStringExtra("AlertMsgInfo");
			// Text before the first "&" is the title and the next part is the message, so an extra
			// without "&" cannot be shown.
			String[] titleMessage = message.split("&");
			String title = titleMessage[0];
			String msg = titleMessage[1];
			
			titleText.setText(title);
			messageText.setText(msg);
			
			// The root layout is looked up only here, after the texts are set, and then its text
			// sizes are scaled.
			layout = (RelativeLayout)findViewById(R.id.root);
			SignalReportHelper.scaleTextSizes(this,layout);
			
			confirmButton.setOnClickListener(new AlertCloseListener(this));
			
		}
		/**
		 * The statistics pause and resume calls mark each period this alert is in the foreground.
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
