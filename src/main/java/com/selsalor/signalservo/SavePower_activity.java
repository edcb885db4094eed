/*
 * Shows and edits a timed power-saving window and a separate sleep-saving option, with each value
 * read through SignalReportHelper.loadVariable and mirrored into check boxes, radio buttons and
 * two time labels. onCreate binds the views, sets the first plan box's label from the "IsFixMode"
 * preference and API level, and builds two broadcast PendingIntents aimed at SSBootBroadcast. It
 * then restores state with loadSettings and loadSleepSettings, and only after that attaches the
 * click listeners, each of which receives the activity itself and works through its
 * package-visible fields and methods. When the activity is destroyed it either schedules both
 * alarms from what the screen shows or cancels them and broadcasts a clear command.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.util.Calendar;

public class SavePower_activity extends Activity {
	private RelativeLayout rootLayout;
	/* Views required by clock*/  
	TextView startTimeView;
	TextView stopTimeView;
	private AlarmManager startAlarm; 
	private AlarmManager stopAlarm; 
	private Intent startIntent;
	private Intent stopIntent; 
	private PendingIntent startPendingIntent;
	private PendingIntent stopPendingIntent; 
	private Calendar startCalendar;
	private Calendar stopCalendar;
	private ImageView homeImage, backImage;
	TimePickerDialog startTimeDialog = null;
	TimePickerDialog stopTimeDialog = null;
	/**
	 * Cycle choice: 2 means weekly and any other value means daily. Because it is static, it keeps
	 * the last loaded value for the whole process, so a missing or empty "iCycleset" leaves
	 * whatever an earlier instance loaded.
	 */
	static int cycleSet = 0;
	/**
	 * 1 means power saving is on; any other value, including the default 0, means off.
	 */
	int powerSaveState = 0;
	CheckBox powerSaveSwitch, sleepSwitch, savePlan0Box;
	CheckBox sleepPlan0Box, sleepPlan1Box, savePlan1Box, savePlan2Box, savePlan3Box;
	RadioButton dailyRadio, weeklyRadio;
	CheckBox weekday1Box,weekday2Box,weekday3Box,weekday4Box,weekday5Box,weekday6Box,weekday7Box;
	/**
	 * Scratch holder reused for each stored flag read in the load methods.
	 */
	String boxValue = null;
	SignalReportHelper configStore = new SignalReportHelper();
	/**
	 * Same convention as powerSaveState: 1 is on, anything else off.
	 */
	int sleepSaveState = 0;
	private RelativeLayout powerSaveBackground, sleepBackground;

	/**
	 * Reads the picker's starting hour and minute by splitting the label at ":", so the label must
	 * hold "hour:minute"; "21:00" gives 21 and 0. The dialog opens in 24-hour mode and is kept in
	 * startTimeDialog; this method does not call show() on it.
	 */
	void showStartTimePicker ( ) {
		StartTimeSetListener startTimeSetListener = new StartTimeSetListener (this);     
		startTimeDialog = new TimePickerDialog(this, startTimeSetListener,
												Integer.parseInt(startTimeView.getText().toString().split(":")[0]), 
												Integer.parseInt(startTimeView.getText().toString().split(":")[1]), true);
    }
	
	/**
	 * The weekday boxes ignore the enable argument and follow weeklyRadio through
	 * updateWeekdayEnabled. The pressed-style background marks the section as active.
	 */
	public void  setPowerSaveEnabled(boolean enable){
		startTimeView.setEnabled(enable);
		stopTimeView.setEnabled(enable);
		dailyRadio.setEnabled(enable);
		weeklyRadio.setEnabled(enable);
		updateWeekdayEnabled() ;
		savePlan0Box.setEnabled(enable);
		savePlan1Box.setEnabled(enable);
		savePlan2Box.setEnabled(enable);
		savePlan3Box.setEnabled(enable);
		if(enable){
			powerSaveBackground.setBackgroundResource(R.drawable.item_background_pre);
		}else{
			powerSaveBackground.setBackgroundResource(R.drawable.item_background);
		}
	}
	
	/**
	 * Same parsing as the start picker; the default "6:00" splits into hour 6 and minute 0.
	 */
	void showStopTimePicker ( ) {    
		StopTimeSetListener stopTimeSetListener = new StopTimeSetListener (this);
		stopTimeDialog = new TimePickerDialog(this, stopTimeSetListener,
							Integer.parseInt(stopTimeView.getText().toString().split(":")[0]),
							Integer.parseInt(stopTimeView.getText().toString().split(":")[1]), true);
	}
	
	public void  setSleepSaveEnabled(boolean enable){
		sleepPlan0Box.setEnabled(enable);
		sleepPlan1Box.setEnabled(enable);
		if(enable){
			sleepBackground.setBackgroundResource(R.drawable.item_background_pre);
		}else{
			sleepBackground.setBackgroundResource(R.drawable.item_background);
		}
	}
	
	/**
	 * Restores the timed-saving section. Each value falls back when missing: the two times get
	 * "21:00" and "6:00", which are also written back so the next read finds them, and cycleSet
	 * keeps its current value.
	 */
	public void loadSettings(){
		String state = SignalReportHelper.loadVariable(this, "iSavePower");
		if(state!=null){
    	  powerSaveState = Integer.parseInt(state);
		}
		// This runs before cycleSet is loaded, so the weekday boxes still follow the layout's
		// weeklyRadio state. The setEnabled calls below set them again once weeklyRadio is restored.
		setPowerSaveEnabled(powerSaveState==1);
		
		// A non-empty stored start time is passed through configStore.padTime before it is shown.
		String timeStr = SignalReportHelper.loadVariable(this, "lStartTime");
		if(timeStr != null && !"".equals(timeStr)){
	    	startTimeView.setText(configStore.padTime(timeStr));
		}else{
	       	startTimeView.setText("21:00");
	       	SignalReportHelper.saveVariable(this, "lStartTime", "21:00");
		}
		timeStr = SignalReportHelper.loadVariable(this, "lStopTime");
		if(timeStr != null && !"".equals(timeStr)){
	    	stopTimeView.setText(configStore.padTime(timeStr));
		}else{
	       	stopTimeView.setText("6:00");
	       	SignalReportHelper.saveVariable(this, "lStopTime", "6:00");
		}
		state = SignalReportHelper.loadVariable(this, "iCycleset");
		if(state!=null&&!"".equals(state)){
    	  cycleSet = Integer.parseInt(state);
		}
		// The switch reflects only state 1; a stored 0 or any other number leaves it unchecked.
		powerSaveSwitch.setChecked(powerSaveState == 1);
		// These two steps make exactly one radio checked: cycleSet 2 checks weekly and unchecks
		// daily, while cycleSet 0 checks daily and unchecks weekly.
		if(cycleSet != 2){
			dailyRadio.setChecked(true);
		}
		weeklyRadio.setChecked(cycleSet == 2);

		weekday1Box.setEnabled(weeklyRadio.isChecked() );
		weekday2Box.setEnabled(weeklyRadio.isChecked() );
		weekday3Box.setEnabled(weeklyRadio.isChecked() );
		weekday4Box.setEnabled(weeklyRadio.isChecked() );
		weekday5Box.setEnabled(weeklyRadio.isChecked() );
		weekday6Box.setEnabled(weeklyRadio.isChecked() );
		weekday7Box.setEnabled(weeklyRadio.isChecked() );
		
		// A weekday box is checked only when its stored value is exactly "1"; a missing key leaves
		// it unchecked.
		boxValue = SignalReportHelper.loadVariable(this, "sWeekSet1");
		weekday1Box.setChecked("1".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "sWeekSet2");
		weekday2Box.setChecked("1".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "sWeekSet3");
		weekday3Box.setChecked("1".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "sWeekSet4");
		weekday4Box.setChecked("1".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "sWeekSet5");
		weekday5Box.setChecked("1".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "sWeekSet6");
		weekday6Box.setChecked("1".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "sWeekSet7");
		weekday7Box.setChecked("1".equals(boxValue));
		// SavePlan0 uses the opposite rule: it is checked unless the stored value is "2", so a
		// missing key means checked. Plans 1 to 3 need an explicit "1".
		boxValue = SignalReportHelper.loadVariable(this, "SavePlan0");
		savePlan0Box.setChecked(!"2".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "SavePlan1");
		savePlan1Box.setChecked("1".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "SavePlan2");
		savePlan2Box.setChecked("1".equals(boxValue));
		boxValue =  SignalReportHelper.loadVariable(this, "SavePlan3");
		savePlan3Box.setChecked("1".equals(boxValue));
	}
	
	/**
	 * Called from setPowerSaveEnabled; it reads weeklyRadio at call time, so it must run after
	 * that radio holds its final state to take effect.
	 */
	public void  updateWeekdayEnabled() {
		weekday1Box.setEnabled(weeklyRadio.isChecked() );
		weekday2Box.setEnabled(weeklyRadio.isChecked() );
		weekday3Box.setEnabled(weeklyRadio.isChecked() );
		weekday4Box.setEnabled(weeklyRadio.isChecked() );
		weekday5Box.setEnabled(weeklyRadio.isChecked() );
		weekday6Box.setEnabled(weeklyRadio.isChecked() );
		weekday7Box.setEnabled(weeklyRadio.isChecked() );
	}
	
	/**
	 * Restores the sleep section. Both sleep plans use the "checked unless stored as 2" rule, so
	 * they default to checked when the keys are missing.
	 */
	public void loadSleepSettings(){
		String state = SignalReportHelper.loadVariable(this, "iSavePowerSleep");
		if(state!=null){
    	  sleepSaveState = Integer.parseInt(state);
		}
		setSleepSaveEnabled(sleepSaveState == 1);
		sleepSwitch.setChecked(sleepSaveState==1);
		boxValue = SignalReportHelper.loadVariable(this, "SleepSavePlan0");
		sleepPlan0Box.setChecked(!"2".equals(boxValue));
		boxValue = SignalReportHelper.loadVariable(this, "SleepSavePlan1");
		sleepPlan1Box.setChecked(!"2".equals(boxValue));
	}
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_settingsavepower);  
		
		homeImage = (ImageView)this.findViewById(R.id.imageHome);
		backImage = (ImageView)this.findViewById(R.id.imageBack); 
		powerSaveSwitch = (CheckBox) this.findViewById(R.id.checkBoxIs);
		//sleepSwitch
		sleepSwitch = (CheckBox) this.findViewById(R.id.checkBoxIsSleep);
		sleepPlan0Box = (CheckBox) this.findViewById(R.id.checkBoxSleepPlan0);
		sleepPlan1Box = (CheckBox) this.findViewById(R.id.checkBoxSleepPlan1);
		sleepBackground = (RelativeLayout) this.findViewById(R.id.RelativeLayoutSleepSave);
		powerSaveBackground = (RelativeLayout) this.findViewById(R.id.RelativeLayoutCrontab);
		startTimeView = (TextView) this.findViewById(R.id.textSPStartTime);
		stopTimeView = (TextView) this.findViewById(R.id.textSPStopTime);
		dailyRadio = (RadioButton) this.findViewById(R.id.radioSPdaily);
		weeklyRadio = (RadioButton) this.findViewById(R.id.radioSPweek);
		weekday1Box = (CheckBox) this.findViewById(R.id.checkBoxW1);
		weekday2Box = (CheckBox) this.findViewById(R.id.checkBoxW2);
		weekday3Box = (CheckBox) this.findViewById(R.id.checkBoxW3);
		weekday4Box = (CheckBox) this.findViewById(R.id.checkBoxW4);
		weekday5Box = (CheckBox) this.findViewById(R.id.checkBoxW5);
		weekday6Box = (CheckBox) this.findViewById(R.id.checkBoxW6);
		weekday7Box = (CheckBox) this.findViewById(R.id.checkBoxW7);
		savePlan0Box = (CheckBox) this.findViewById(R.id.checkBoxSavePlan0);
		savePlan1Box = (CheckBox) this.findViewById(R.id.checkBoxSavePlan1);
		savePlan2Box = (CheckBox) this.findViewById(R.id.checkBoxSavePlan2);
		savePlan3Box = (CheckBox) this.findViewById(R.id.checkBoxSavePlan3);
		// Label for the first plan depends on the stored fix mode: mode 0 picks by API level (17
		// to 20 get the airplane5 text, others the airplane text), modes 1 and 2 pick one text
		// each, and any other value keeps the layout's text.
		switch(SignalReportHelper.getPrefInt(this, "SystemParm", "IsFixMode")){
			case 0:
				if(Build.VERSION.SDK_INT  >= 17&&Build.VERSION.SDK_INT  < 21){
					savePlan0Box.setText(R.string.settings_fixsignal_airplane5);
				}else{
					savePlan0Box.setText(R.string.settings_fixsignal_airplane);
				}
				break;
			case 1:
				savePlan0Box.setText(R.string.settings_fixsignal_airplane5);
				break;
			case 2:
				savePlan0Box.setText(R.string.settings_fixsignal_airplane);
				break;
			default:
				break;
		}
		

		rootLayout = (RelativeLayout )findViewById(R.id.RelativeLayoutModeRoot);
		SignalReportHelper.scaleTextSizes (this, rootLayout);
		/*Alarm for start time*/        
		startAlarm = (AlarmManager) getSystemService(ALARM_SERVICE); 
		startIntent = new Intent(this, SSBootBroadcast.class);
		startIntent.setAction("startSavePower");
		// Both PendingIntents use request code 0 and flags 0, but their intents differ in action
		// ("startSavePower" against "stopSavePower"), so Android treats them as two distinct
		// PendingIntents rather than one.
		startPendingIntent = PendingIntent.getBroadcast(this, 0,  startIntent,0); 
		startCalendar = Calendar.getInstance();

		/*Alarm for stop time*/        
		stopAlarm = (AlarmManager) getSystemService(ALARM_SERVICE); 
		stopIntent = new Intent(this, SSBootBroadcast.class);
		stopIntent.setAction("stopSavePower");
		stopPendingIntent= PendingIntent.getBroadcast(this, 0,  stopIntent,0); 
		stopCalendar = Calendar.getInstance();  		
		// The load methods need every view bound above, so they run only after all findViewById
		// calls.
		loadSettings();
		
		loadSleepSettings();
		// From API 21 a dialog is shown unless "IknowNoRemind_FixRoot" holds 1; its argument is 1
		// on a rooted device and 0 otherwise.
		if(Build.VERSION.SDK_INT  >= 21){
			String isRemind = SignalReportHelper.loadVariable(this, "IknowNoRemind_FixRoot");
			if(isRemind == null || "".equals(isRemind) || Integer.parseInt(isRemind) != 1){
				if (SignalReportHelper.isRooted()) {
					// root
    				configStore.showExitDialog(this, 1);
    			} else {
    				// noroot
    				configStore.showExitDialog(this, 0);
    			}
    		}
		}
	   // Listeners are attached only after both sections have been restored, and each one gets
	   // this activity so it can read and change the shared fields.
	   sleepSwitch.setOnClickListener( new SleepSwitchListener(this));
	   sleepPlan0Box.setOnClickListener(new SleepSavePlan0ClickListener(this));
	   sleepPlan1Box.setOnClickListener(new SleepSavePlan1ClickListener(this));
	   powerSaveSwitch.setOnClickListener(new SavePowerToggleListener(this));
	   startTimeView.setOnClickListener (new StartTimeDialogListener(this));	   
	   stopTimeView.setOnClickListener (new StopTimeDialogListener(this));	 	   
	   dailyRadio.setOnClickListener(new CycleOneClickListener(this)); 
	   weeklyRadio.setOnClickListener(new CycleTwoClickListener(this));
	   weekday1Box.setOnClickListener(new WeekSetClickListener(this));
	   weekday2Box.setOnClickListener(new WeekSet2Listener(this));
	   weekday3Box.setOnClickListener(new WeekSet3Listener(this));
	   weekday4Box.setOnClickListener(new Weekday4Listener(this));
	   weekday5Box.setOnClickListener(new Weekday5Listener(this));
	   weekday6Box.setOnClickListener(new Weekday6Listener(this));
	   weekday7Box.setOnClickListener(new Weekday7Listener(this));
	   savePlan0Box.setOnClickListener(new SavePlan0Listener(this));
	   savePlan1Box.setOnClickListener(new SavePlan1Listener(this));
	   savePlan2Box.setOnClickListener(new SavePlan2Listener(this));
	   savePlan3Box.setOnClickListener(new SavePlan3ClickListener(this));
	   // The two image buttons use touch listeners rather than click listeners.
	   backImage.setOnTouchListener(new FinishOnTouchListener(this));
	   homeImage.setOnTouchListener(new ReadmeTouchListener(this));
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Alarms follow the switch's final state when the screen closes, so settings changed here
        // take effect on exit, passing whether daily is checked and the two label texts.
        if (powerSaveSwitch.isChecked()){
        	configStore.scheduleAlarms(this, startAlarm, stopAlarm, startIntent, stopIntent, startPendingIntent, stopPendingIntent, 
        			startCalendar, stopCalendar, dailyRadio.isChecked(), 1, 
        			startTimeView.getText().toString(), stopTimeView.getText().toString());
		}else {
			// AlarmManager.cancel removes alarms whose intent matches these PendingIntents, so
			// both the start and stop alarms built in onCreate are dropped.
			startAlarm.cancel (startPendingIntent);
			stopAlarm.cancel (stopPendingIntent);
			
			Intent settingChange = new Intent();
			settingChange.setAction("com.selsalor.signalservo.SSBootBroadcast");
			settingChange.putExtra("cmd", "clearSavePower");
			this.sendBroadcast(settingChange);
			
			String state = SignalReportHelper.loadVariable(this, "SavePowerFlag");
			// The toast and the extra broadcast happen only when "SavePowerFlag" is a non-empty
			// value equal to 1.
			if(state!=null&&!"".equals(state)&&Integer.parseInt(state) == 1){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.savepower_clear), Toast.LENGTH_SHORT).show();
				SignalReportHelper.sendBroadcastInt(this, "FromStartStopListen", 3);
			}		
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back without key repeat closes the screen with the zoom-out animation. The method
    	// returns false for every key, so it never reports the event as consumed.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
			finish();
			overridePendingTransition(0,R.anim.zoom_back_out);
		}
		return false;
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// StatService is paused here and resumed in onResume, keeping its session calls paired
		// with the activity lifecycle.
		StatService.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
