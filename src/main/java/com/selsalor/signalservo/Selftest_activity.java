/*
 * Lets the user pick one of three fix modes, shows the device model, OS release and root state,
 * and applies a mode by switching the phone radio or airplane mode. onCreate loads the static
 * fixMode from the "IsFixMode" preference, checks the matching radio and sends two broadcast ints;
 * the back key cancels the progress timer, sends follow-up values for the same two keys and writes
 * fixMode back to the preference. applyFixMode routes each mode by API level either to
 * SignalReportHelper radio calls or to setAirplaneMode. setAirplaneMode writes the setting
 * directly below API 17, at API 17 needs root and a one-time WRITE_SECURE_SETTINGS grant kept in
 * grantDone, and above 17 runs su shell commands.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.io.DataOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Selftest_activity extends Activity {

	int progressStep = 0;
	private RadioGroup modeGroup;
	private RadioButton mode0Radio,mode1Radio,mode2Radio;
	private ImageView backImage;
	TextView modelView, versionView, rootStateView;
	TextView titleView;
	ProgressBar progressBar;
	TimerTask progressTimerTask = null;
	Timer progressTimer = null;
	Button actionButton;
	/**
	 * Holds the chosen mode: 0, 1 or 2 selects a radio in onCreate and a branch in applyFixMode.
	 */
	static int fixMode = 0;
	private boolean grantDone = false;
	
	/**
	 * ProgressTimerTask first runs after 1 ms, then every 2000 ms, on the Timer's own thread. Each
	 * call makes a new Timer, and the fields keep only the latest one, which is what onKeyDown
	 * and onDestroy cancel.
	 */
	final void startProgress(Context context, int mode){
		progressBar.setVisibility(View.VISIBLE);
		progressTimer = new Timer();
		progressTimerTask = new ProgressTimerTask(this, mode);
		progressTimer.schedule(progressTimerTask, 1, 2*1000);
	}
	
	/**
	 * needAir true asks for the radio to be cut: setRadioEnabled gets the inverted flag, while
	 * invokeRadioMethod and setAirplaneMode get it as is. Mode 2 falls through to the default
	 * break with no further effect, and any mode outside 0 to 2 does nothing.
	 */
	final void applyFixMode(Context context, int mode, boolean needAir){
		switch(mode){
		case 0:
			if(Build.VERSION.SDK_INT  < 17) {
				setAirplaneMode( needAir);
			} else if(Build.VERSION.SDK_INT  >= 17&&Build.VERSION.SDK_INT  < 21){
				SignalReportHelper.setRadioEnabled(context, !needAir );
			}else{
				SignalReportHelper.invokeRadioMethod(context, needAir);
			}
			break;
		case 1:
			if(Build.VERSION.SDK_INT  >= 21){
				SignalReportHelper.invokeRadioMethod(context, needAir);
			}else{
				SignalReportHelper.setRadioEnabled(context, !needAir );
			}
			break;
		case 2:
			setAirplaneMode( needAir);
		default:
			break;
		}
	}
	
	/**
	 * Opens a root shell, writes the pm grant command and "exit", then waits; the result is true
	 * only when the shell exits with code 0. Any exception is swallowed and leaves the result
	 * false.
	 */
	public static boolean grantWriteSecureSettings() {
        Process process = null;
        DataOutputStream os = null;
        boolean requestOk = false;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            String cmd = "pm grant " + "com.selsalor.signalservo"
                    + " android.permission.WRITE_SECURE_SETTINGS";
            os.writeBytes(cmd + "\n");
            os.writeBytes("exit\n");
            os.flush();
            requestOk = process.waitFor() == 0;
        } catch (Exception e) {
        } finally {
            try {
                if (os != null)
                    os.close();
                process.destroy();
            } catch (Exception e) {
            }
        }
        return requestOk;
    }

    /**
     * Runs two root shell commands in order: write the global airplane_mode_on value, then
     * broadcast the airplane-mode action with the matching state extra. For on=true that means
     * value 1 and state true. Success again means exit code 0.
     */
    public static boolean setAirplaneModeRoot(boolean on) {
        Process process = null;
        DataOutputStream os = null;
        String settingCmd = "", broadcastCmd = "";
        if (on) {
            settingCmd = "settings put global airplane_mode_on 1";
            broadcastCmd = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true";
        } else {
            settingCmd = "settings put global airplane_mode_on 0";
            broadcastCmd = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false";
        }
        boolean requestOk = false;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            String cmd = "";
            cmd = settingCmd;
            os.writeBytes(cmd + "\n");
            cmd = broadcastCmd;
            os.writeBytes(cmd + "\n");
            os.writeBytes("exit\n");
            os.flush();
            requestOk = process.waitFor() == 0;
        } catch (Exception e) {
        } finally {
            try {
                if (os != null)
                    os.close();
                process.destroy();
            } catch (Exception e) {
            }
        }
        return requestOk;
    }
	
	protected void setAirplaneMode(boolean on) {
	    // Below API 17 the value is written with putInt as 1 or 0 and the change broadcast carries
	    // no "state" extra; failures are only logged.
	    if(Build.VERSION.SDK_INT  < 17) {
	            try{
	                Settings.System.putInt(getContentResolver(),
	                        Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
	                // notify the change of airplane mode
	                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	                sendBroadcast(intent);
	            }catch (Exception e) {
	                Log.i("TAG", "Exception---AIRPLANE_MODE_ON,less than 422");
	            }
	        }else if(Build.VERSION.SDK_INT  == 17){
	        	// Without root at API 17 nothing is changed: the method waits 50 ms and clears
	        	// grantDone so a later rooted call would try the grant again.
	        	if (!SignalReportHelper.isRooted()) {
	        		// noroot
	        		try {
	        			Thread.sleep(50);
					} catch (Exception e) {
						e.printStackTrace();
					}
	        		grantDone = false;
                } else { 
                	//root
			        //Grant the permission for writing secure settings
			        if(!grantDone){
			            try{
			                grantDone = grantWriteSecureSettings();
			            }catch (Exception e){
			                Log.i("TAG", "Exception---b420rootpmgant");
			            }
			        }
        
			        if(grantDone){
			            try{
			                Settings.Global.putInt(getContentResolver(),
			                        Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
			                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			                intent.putExtra("state", on);
			                sendBroadcast(intent);                 
			            }catch (Exception e) {
			                Log.i("TAG", "Exception---AIRPLANE_MODE_ON");
			            }
			        }
	        	}
	        }else if(Build.VERSION.SDK_INT  > 17){
	        	setAirplaneModeRoot(on);
	        }
	    
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selftest);
		this.titleView = (TextView) this.findViewById(2131099981);
		this.modelView = (TextView) this.findViewById(R.id.textViewModel);
		this.versionView = (TextView) this.findViewById(R.id.textViewVersion);
		this.rootStateView = (TextView) this.findViewById(R.id.textViewRoot);
		this.actionButton = (Button) this.findViewById(R.id.buttonModeStart);
		
		this.mode0Radio = (RadioButton) this.findViewById(R.id.radioLte4g5);
		this.mode1Radio = (RadioButton) this.findViewById(R.id.radioLteLocal);
		this.mode2Radio = (RadioButton) this.findViewById(R.id.radioLteAir);
		this.modeGroup = (RadioGroup) this.findViewById(R.id.radioGroupFixMode);
		this.backImage = (ImageView) this.findViewById(2131099655);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBarFixResult);
		this.grantDone = false;
		progressBar.setVisibility(View.INVISIBLE);
		// A stored mode outside 0 to 2 leaves all three radios unchecked.
		fixMode = (SignalReportHelper.getPrefInt(this, "SystemParm", "IsFixMode"));
		if(fixMode == 0) {
			this.mode0Radio.setChecked(true);
		} else if(fixMode == 1) {
			this.mode1Radio.setChecked(true);
		} else if(fixMode == 2) {
			this.mode2Radio.setChecked(true);
		}
		// These two values are undone on the back key, which sends FromBaseSNeedMute 2 and the
		// stored "IsFixSignal" value.
		SignalReportHelper.sendBroadcastInt(this, "FromBaseSNeedMute", 1);		
		SignalReportHelper.sendBroadcastInt(this, "FromSettingFixSignal", 2);	
		modelView.setText("型号:" + Build.MODEL);	
		versionView.setText("系统:" + Build.VERSION.RELEASE);	
		if (SignalReportHelper.isRooted()) {
			this.rootStateView.setText("已ROOT");
		} else {
			this.rootStateView.setText("未ROOT");
		}
		modeGroup.setOnCheckedChangeListener(new FixModeCheckListener(this));
		actionButton.setOnClickListener(new FixStartClickListener(this));
		backImage.setOnTouchListener(new FixExitTouchListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
    		if(progressTimerTask!=null){
    			progressTimerTask.cancel();
    		}
    		if(progressTimer!=null){
    			progressTimer.cancel();
    		}
    		SignalReportHelper.sendBroadcastInt(this, "FromSettingFixSignal", SignalReportHelper.getPrefInt(this, "SystemParm", "IsFixSignal"));
    		SignalReportHelper.sendBroadcastInt(this, "FromBaseSNeedMute", 2);
    		// fixMode is saved only on this path, not in onDestroy, so leaving the screen any
    		// other way does not persist the choice.
    		SignalReportHelper.savePrefInt(this, "SystemParm", "IsFixMode", fixMode);
			finish();
			overridePendingTransition(0,R.anim.zoom_back_out);
		}
		return false;
    }

	@Override
	protected void onDestroy (){
		// Timer.cancel discards any scheduled ProgressTimerTask runs; no broadcasts or preference
		// writes happen here.
		if(progressTimer!=null) progressTimer.cancel();
		super.onDestroy ();
	}

	@Override
	public void onPause (){
		super.onPause ();
		StatService.onPause(this);
	}

	@Override
	public void onResume (){
		super.onResume ();
		StatService.onResume(this);
	}

	@Override
	public void onStart (){
		super.onStart ();
	}

	@Override
	public void onStop (){
		super.onStop ();
	}
}
