/*
 * Shows an alarm screen with a dismiss button. While the screen exists, it watches service-state
 * and signal-strength changes through AlarmDisplayPhoneListener. onCreate configures
 * microlog4android from its properties, sets the appender at index 1 to append, and registers the
 * listener. onDestroy removes the listener.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;
import com.google.code.microlog4android.config.PropertyConfigurator;

public class AlarmDisplay_activity extends Activity {

	
	private static final Logger logger = LoggerFactory.getLogger(AlarmDisplay_activity.class);
	
	TelephonyManager telephonyManager;
	AlarmDisplayPhoneListener phoneListener;
	Button dismissButton;
	String statusText;
	
	String pendingMessage=null;
	
	// Logging is turned off.
	public void logMessage(String msg)
	{
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.alarmdisplay_activity);
		
		// configure() must run before getAppender, because the appenders come from that
		// configuration. The cast fails with ClassCastException if appender 1 is not a
		// FileAppender.
		PropertyConfigurator.getConfigurator(this).configure();                	
    	FileAppender fileAppender = (FileAppender)logger.getAppender(1);
    	fileAppender.setAppend(true);
    	logMessage("已创建休眠窗体");
    	
		phoneListener = new AlarmDisplayPhoneListener(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The two event masks are combined with a bitwise OR, so one registration covers both
		// kinds of callback.
		telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_SERVICE_STATE
				| PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		
		dismissButton = (Button)findViewById(R.id.alarmDimissButton);
		dismissButton.setOnClickListener(new AlarmDisplayFinishListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Re-registering with LISTEN_NONE stops the callbacks, so the listener no longer refers to
		// a destroyed activity.
		telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}


	

	
	@Override
	public void onPause() {
		super.onPause();
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();

		
	}
	
	
	

}
