/*
 * Runs a signal-repair dialog that watches service state and signal strength, writes cell and
 * signal details to a green-on-black log, and toggles airplane mode or the radio. The switching
 * method depends on the Android version and a stored mode. onCreate registers
 * ServiceStatePhoneListener, loads the lock speed, broadcasts mute and signal flags, sizes the
 * window from the screen height and wires the controls. Two timers run RepairTimerTask and
 * StatusTimerTask with periods scaled by lockSpeed. refreshCellInfo with type 0 records a baseline
 * cell and signal, and type 1 compares against that baseline. Leaving with the back key cancels
 * the timers, restores the broadcast flags and saves the speed.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.CellInfo;
import com.selsalor.utils.config.CellInfoReader;
import com.selsalor.utils.config.SignalReportHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own seek-bar listener; only onProgressChanged does any work.
 */
public class BaseS_activity extends Activity  implements SeekBar.OnSeekBarChangeListener{
	
	
	ProgressBar progressBar;
	EditText logView;
	Button startButton;
	private ImageView helpButtonView;
	private ImageView closeButtonView;
	private SeekBar speedSeekBar;
	private ServiceStatePhoneListener signalListener;
	TelephonyManager telephonyManager;
	/**
	 * Caches whether the su grant succeeded, so the grant command keeps running until its first
	 * success. onCreate resets it, and so does any check that finds no su binary.
	 */
	private boolean rootGranted = false;
	
	/**
	 * Only checks whether an su binary exists at two fixed paths; it does not run the binary. Any
	 * exception counts as not rooted.
	 */
	public static boolean isRooted() {
		boolean isRooted;
		
		try {
			isRooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
		} catch ( Exception e ) {
			isRooted = false;
		}
		return isRooted;
	}
	
	/**
	 * Opens an su shell, writes a pm grant command followed by exit, and waits for the shell. Exit
	 * code 0 gives true; any other code, 255 included, or any exception gives false.
	 */
	public static boolean grantWriteSecureSettings() {
		boolean ret = false;
		Process process = null;
		DataOutputStream os = null;

		String packageName = "com.selsalor.signalservo";
		String cmd = "pm grant " + packageName + " android.permission.WRITE_SECURE_SETTINGS";
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			// The exit line ends the su shell so that waitFor() can return.
			os.writeBytes("exit\n");
			os.flush();

			int value = process.waitFor();
			switch(value) {
				case 0:
					ret = true;
					break;
				case 255:
				default:
					ret = false;
					break;
			}
		} catch (Exception ex) {
			ret = false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}

		return ret;
	}
	
	
	
	/**
	 * Chooses a method by SDK level. Below 17 it writes Settings.System and broadcasts. At exactly
	 * 17 it needs su and a granted WRITE_SECURE_SETTINGS, then writes Settings.Global. Above 17 it
	 * hands the work to the shell command.
	 */
	protected void setAirplaneMode(boolean enable){
		
		if(Build.VERSION.SDK_INT < 17) {  

			try {
				if(enable){
					Settings.System.putInt(getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 1);
				}else{
					Settings.System.putInt(getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0);
				}
				// Writing the setting alone does not switch the radios; the
				// ACTION_AIRPLANE_MODE_CHANGED broadcast prompts the system to act on it.
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				sendBroadcast(intent);
			  	    			  	        		  		
			}catch(Exception e)
			{
				Log.i("TAG", "Exception---AIRPLANE_MODE_ON,less than 422");
			}
  		
		}else if(Build.VERSION.SDK_INT==17){
			// Without su on SDK 17 nothing is changed; the method only sleeps 50 ms and clears
			// rootGranted.
			if(!isRooted())
			{
				try {
				      Thread.sleep(50);
					 } catch (Exception e) {
				       e.printStackTrace();
					 }
				rootGranted = false;
			}else
			{
				if(!rootGranted)
				{
					try{
						rootGranted = grantWriteSecureSettings();
					}catch(Exception e)
					{
						Log.i("TAG", "Exception---b420rootpmgant");
					}
				}
				
				
				// The write happens only after a successful grant; otherwise the call does
				// nothing.
				if(rootGranted)
				{
					try{
						if(enable){
							Settings.Global.putInt(getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, 1);
						}else{
							Settings.Global.putInt(getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, 0);
						}
						
					    Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			            // The "state" extra carries the new airplane-mode value to the receivers.
			            intent.putExtra("state", enable);  
			            sendBroadcast(intent);
			  	    			  	        		  
						}catch(Exception e)
						{
							Log.i("TAG", "Exception---AIRPLANE_MODE_ON");
						}
			  		
				}
			
			}
			
		}else if(Build.VERSION.SDK_INT>17){
			setAirplaneModeShell(enable);
		}
		    
		
	}
	
	/**
	 * Writes the global setting and sends the broadcast in one su session, so both run with root.
	 * Returns true only when the shell exits with 0; exceptions are swallowed and give false.
	 */
	public static boolean setAirplaneModeShell(boolean enabling){
        String commandEnable = "settings put global airplane_mode_on 1";
        String commandDisable = "settings put global airplane_mode_on 0";
        String commandBroadcast = "am broadcast -a android.intent.action.AIRPLANE_MODE ";

        if(enabling){
        	// The trailing space in the base string separates the extra, giving for example "am
        	// broadcast -a android.intent.action.AIRPLANE_MODE --ez state true".
        	commandBroadcast += "--ez state true";
        }else{
        	commandBroadcast += "--ez state false";
        }
        
        Process process=null;  
        DataOutputStream os=null;  
        boolean ret = false;
     
        try {  
        	process=Runtime.getRuntime().exec("su");  
        	os=new DataOutputStream(process.getOutputStream());  
        	
        	if(enabling){
        		os.writeBytes(commandEnable + "\n");
        	}else{
        		os.writeBytes(commandDisable + "\n");
        	}
        	os.writeBytes(commandBroadcast + "\n");
            os.writeBytes("exit\n");  
           
            os.flush();  
            int value =process.waitFor();  
            
            if(value==0){
            	ret = true;
            }else{
            	ret = false;
            }
        } catch (Exception e) {  
        } finally{  
        	try{  
        		if(os!=null){  
        			os.close();  
        		}
        		process.destroy();  

        	}catch(Exception e){  
        	}  
        }  
        
        return ret;  
	}
	
	/**
	 * Static, so every instance shares it; it multiplies the timer periods. onCreate turns a
	 * stored 0 into 7 and the seek bar keeps it at 5 or more. At 7 the repair timer period is 1400
	 * ms and the status timer period 4200 ms. A value of 0 would make Timer.schedule throw.
	 */
	static int lockSpeed=0;
	/**
	 * volatile so that writes are seen across threads; the tasks started below run on each Timer's
	 * own background thread.
	 */
	volatile int serviceState = 0;
	/**
	 * The baseline cell recorded by refreshCellInfo(0) and compared by refreshCellInfo(1).
	 */
	private int lac = 0;
	private int cid = 0;
	private String networkCode = null;
	
	
	/**
	 * SystemClock.sleep ignores interrupts and blocks whichever thread calls it.
	 */
	void sleep(int ms)
	{
		SystemClock.sleep(ms);
	}
	
	
	/**
	 * Prefixes each message with minutes:seconds:milliseconds, for example "[05:12:345]: msg".
	 * Trimming the existing text drops the leading newline of the first entry. It touches a view,
	 * so it must be called on the main thread.
	 */
	void appendLog(String msg) 
	{

		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SSS");
		Date curDate = new Date();
		String timeString = formatter.format(curDate);
		String currentText = logView.getText().toString().trim();

		logView.setText(currentText + "\n[" + timeString + "]: " + msg);
		logView.refreshDrawableState();
		
	}
	
	/**
	 * Counters and flags shared with the timer tasks; tickCount is reset each time the status
	 * timer starts.
	 */
	volatile int repairStep=0;
	int tickCount=0;
	int retryCount=0;
	boolean running=true;
	
	TimerTask fixTask=null;
	Timer fixTimer=null;
	TimerTask statusTask = null;
	Timer statusTimer = null;
	
	
	final void startFixTimer(){
		
		// Mode 2 on SDK 17 or later without su only logs a root notice; the timer is still
		// scheduled, and the mode is passed to RepairTimerTask.
		int fixMode = SignalReportHelper.getPrefInt(this,"SystemParm", "IsFixMode");
		if(Build.VERSION.SDK_INT >= 17 && !isRooted() && fixMode ==2)
		{
			appendLog(getResources().getString(R.string.needroot2));
		}
		
		
		fixTimer = new Timer();
		fixTask = new RepairTimerTask(this,fixMode);
		// The first run comes after 1 ms. The period is fixed when scheduled, so a later change to
		// lockSpeed only applies to a newly created timer.
		fixTimer.schedule(fixTask, 1, BaseS_activity.lockSpeed*200);//BaseLockSpeed
		
	}
	
	 final void startStatusTimer(){
		tickCount = 0;
		statusTimer = new Timer();
		statusTask = new StatusTimerTask(this);
		statusTimer.schedule(statusTask, 1, BaseS_activity.lockSpeed*600);//BaseLockSpeed
	 }
	
	
	/**
	 * currentSignal holds the magnitude of the latest dBm reading. baseSignal is its snapshot at
	 * refresh type 0, and lastSignal its snapshot at type 1.
	 */
	int currentSignal = 0;
	int baseSignal = 0;
	int lastSignal = 0;
	// Raw dBm of the last signal sample, as ServiceStatePhoneListener reads it; currentSignal keeps
	// its magnitude.
	int lastDbm = 0;
	
	/**
	 * Type 0 records the baseline and type 1 compares against it, always using only the first cell
	 * in the list. A read exception leaves the list null, which logs "unknown" and returns false.
	 * The signal snapshot is taken before the list is checked, so it is recorded even when no cell
	 * is found.
	 */
	boolean refreshCellInfo(int refreshType)
	{
		boolean result = false;  //异常时返回false;
		List<CellInfo> cellTowers = null;
		

		try{
			cellTowers = CellInfoReader.readCellInfos(this);
			
		
		}catch (Exception e) {
		
			e.printStackTrace();
		
		}
		
		if(refreshType==0)
			baseSignal = currentSignal;
		else
			lastSignal = currentSignal;
		
		if (cellTowers != null && cellTowers.size() != 0) {

			result = true;
			
			if(refreshType==0)
			{
					
	
				lac = cellTowers.get(0).lac;
				cid = cellTowers.get(0).cid;
				networkCode = cellTowers.get(0).networkCode;
				
				// GSM cells are logged as LAC/CID/MNC. Other cells show the same three fields
				// relabelled: BID is cid, SID is networkCode and NID is lac.
				if(cellTowers.get(0).radioType.equals("gsm"))
				{
				
					appendLog(getResources().getString(R.string.message_baseinfo) + "LAC=" + String.valueOf(cellTowers.get(0).lac) + " CID="
						+ String.valueOf(cellTowers.get(0).cid)+" MNC="+ cellTowers.get(0).networkCode );
				}else
				{
					appendLog(getResources().getString(R.string.message_baseinfo) + "BID=" + String.valueOf(cellTowers.get(0).cid) + " SID="
							+ String.valueOf(cellTowers.get(0).networkCode)+" NID="+ String.valueOf(cellTowers.get(0).lac) );
				}
				
			}
			else
			{
				// Counts as the same cell only when lac, cid and networkCode all match. If type 0
				// never found a cell, the baseline is still 0, 0 and null, so this branch reports
				// a different cell.
				if (cellTowers.get(0).lac == lac
						&& cellTowers.get(0).cid == cid && cellTowers.get(0).networkCode.equals(networkCode)) {
				
					appendLog(getResources().getString(R.string.message_basesame));
			
				} else {
					
					if(cellTowers.get(0).radioType.equals("gsm"))
					{
						appendLog(getResources().getString(R.string.message_basediff)+ "LAC=" + String.valueOf(cellTowers.get(0).lac) + " CID="
							+ String.valueOf(cellTowers.get(0).cid)+" MNC="+ cellTowers.get(0).networkCode );
					}else
					{
						appendLog(getResources().getString(R.string.message_basediff) + "BID=" + String.valueOf(cellTowers.get(0).cid) + " SID="
								+ String.valueOf(cellTowers.get(0).networkCode)+" NID="+ String.valueOf(cellTowers.get(0).lac) );
					}
				
				}
			
				
			}
		}
		
		if (!result) {

			appendLog( getResources().getString(R.string.message_baseunknown));

		}
		
		// Type 1 always ends with the completion message, even when the cell read failed.
		if(refreshType==1){
			
			// Both are |dBm|, so a negative gap means the signal rose. With base 95 and last 85 the gap
			// is -10 and "10dbm" is logged. Drops are not logged.
			int gap = lastSignal - baseSignal;
			if(gap<0){
					appendLog(getResources().getString(R.string.message_signaldet) + String.valueOf(Math.abs(gap) )+"dbm");
	    	}
	    	    	
			appendLog( getResources().getString(R.string.message_foldcompleted));
		
		}
		
		
		
		return result;

	}

	/**
	 * type 0 picks by SDK level: below 17 it uses setAirplaneMode, from 17 to 20 setRadioEnabled,
	 * and from 21 invokeRadioMethod. type 1 uses only the two radio calls, and type 2 always uses
	 * setAirplaneMode; any other type does nothing. setRadioEnabled receives the inverted flag,
	 * since radio on means airplane mode off.
	 */
	final void applyAirplaneMode(Context context, int type,boolean isAirplaneModeOn){

		switch(type){
			case 0:
				if(Build.VERSION.SDK_INT>=0 && Build.VERSION.SDK_INT < 17){
					setAirplaneMode(isAirplaneModeOn);
				}else if(Build.VERSION.SDK_INT>=17 && Build.VERSION.SDK_INT < 21){
					SignalReportHelper.setRadioEnabled(context, !isAirplaneModeOn);
				}else if(Build.VERSION.SDK_INT>=21){
					SignalReportHelper.invokeRadioMethod(context, isAirplaneModeOn);
				}
				break;
			case 1:
				if(Build.VERSION.SDK_INT<21 && Build.VERSION.SDK_INT >0){
					SignalReportHelper.setRadioEnabled(context, !isAirplaneModeOn);
				}else if(Build.VERSION.SDK_INT>=21){
					SignalReportHelper.invokeRadioMethod(context, isAirplaneModeOn);
				}
				break;
			case 2:
				setAirplaneMode(isAirplaneModeOn);
				break;
		}
	}

	
	
	int blockCount = 0;
	
	SignalReportHelper configHelper = new SignalReportHelper();
	
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_settings2);

		
		// setFinishOnTouchOutside exists from API 11; passing false keeps this dialog-style window
		// open when the user taps outside it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}

		signalListener = new ServiceStatePhoneListener(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(signalListener,
				PhoneStateListener.LISTEN_SERVICE_STATE
						| PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	
		rootGranted = false;
		// A stored value of 0 becomes 7, so the timer periods are never zero.
		lockSpeed = SignalReportHelper.getPrefInt(this, "SystemParm", "BaseLockSpeed");
		if(lockSpeed==0){
			lockSpeed=7;
		}
	
	
		// Sets FromBaseSNeedMute to 1 and FromSettingFixSignal to 2 while this screen is open; the
		// back-key handler puts both back.
		SignalReportHelper.sendBroadcastInt(this, "FromBaseSNeedMute", 1);
	
		SignalReportHelper.sendBroadcastInt(this, "FromSettingFixSignal",2);
		
		Display display = getWindowManager().getDefaultDisplay();

		android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();


		lp.x = 0; 
		lp.y = 0; 
		// Heights below 480 give 75%, exactly 480 gives 65%, exactly 800 gives 70%, and 960 or
		// more gives 50% (1280 becomes 640). Heights from 481 to 799 and from 801 to 959 leave
		// lp.height untouched.
		if(display.getHeight()<480)
			lp.height = (int)(display.getHeight()*0.75);
		else if(display.getHeight()==480)
			lp.height = (int)(display.getHeight()*0.65);
		else if(display.getHeight() == 800)
			lp.height = (int)(display.getHeight()*0.7);
		else if(display.getHeight() == 960){
			lp.height = (int)(display.getHeight()*0.5);
		}else if(display.getHeight()>960){
			lp.height = (int)(display.getHeight()*0.5);
		}
	    // The width is always 90% of the screen; a 720-pixel screen gives 648.
	    lp.width = (int)(display.getWidth()*0.9);
	   
	    lp.alpha = 0.9f; 
	    this.getWindow().setAttributes(lp); 


		logView = (EditText) findViewById(R.id.logView2);
		helpButtonView = (ImageView)findViewById(R.id.helpButtonImage);
		closeButtonView = (ImageView)findViewById(R.id.repairButton);
		// Turning off the cursor and focus makes the log display-only, so no keyboard opens.
		logView.setCursorVisible(false);
		logView.setFocusable(false);
		logView.setFocusableInTouchMode(false);
		logView.setBackgroundColor(Color.BLACK);
		logView.setTextColor(Color.GREEN);
		
		speedSeekBar = (SeekBar)findViewById(R.id.fixSpeedSeekBarInBase);
		speedSeekBar.setOnSeekBarChangeListener(this);
		// If the value differs from the bar's current progress, this fires onProgressChanged,
		// which applies the minimum of 5 (a stored 3 becomes 5).
		speedSeekBar.setProgress(lockSpeed);
		
		startButton = (Button) findViewById(R.id.startBuitton);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar_horizontal0);
		progressBar.setVisibility(ProgressBar.GONE);
		startButton.setOnClickListener(new BaseResetClickListener(this));
		
		closeButtonView.setOnTouchListener(new BaseCloseTouchListener(this) );   
    	helpButtonView.setOnTouchListener(new BaseHelpTouchListener(this) );   

		
	}
	

	@Override
	protected void onDestroy() {
		// Stops the phone callbacks and the timers. Only the back key restores the broadcast flags
		// and saves the speed, so destroying the activity by another route skips those steps.
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		if(fixTimer!=null) fixTimer.cancel();
		if(statusTimer!=null) statusTimer.cancel();
       super.onDestroy(); 
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if ( (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			
			
				
				// Both the task and its Timer are cancelled. A cancelled Timer cannot be reused,
				// which is why the start methods always create a new one.
				if(fixTask!=null) fixTask.cancel();
		    	if(fixTimer!=null) fixTimer.cancel();
		    	
		    	if(statusTask!=null) statusTask.cancel();
		    	if(statusTimer!=null) statusTimer.cancel();
			
				// Restores FromSettingFixSignal to the stored IsFixSignal value, undoing the 2
				// that onCreate sent.
				SignalReportHelper.sendBroadcastInt(this, "FromSettingFixSignal", SignalReportHelper.getPrefInt(this, "SystemParm", "IsFixSignal"));
				
				SignalReportHelper.sendBroadcastInt(this, "FromBaseSNeedMute", 2);
				
				// Saves the clamped speed, so the next onCreate starts from it.
				SignalReportHelper.savePrefInt(this, "SystemParm", "BaseLockSpeed", lockSpeed);
				
			    this.finish();
		    	
			    overridePendingTransition(0,R.anim.activity_exit_vertical);
		}


		// Returns false without calling super; the screen is closed by the finish() above.
		return false;
	}
	
	
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		StatService.onPause(this);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Any progress from 0 to 5 becomes 5, so the shortest periods are 1000 ms for the repair
		// timer and 3000 ms for the status timer.
		if(progress<=5)
			BaseS_activity.lockSpeed = 5;
		else
			BaseS_activity.lockSpeed = progress;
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
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();

	}
	

}
