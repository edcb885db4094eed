/*
 * Runs a scheduled power-saving mode that switches the radio, Wi-Fi, GPS and Bluetooth at a stored
 * start time and back at a stored stop time. It also starts services on boot and when certain
 * broadcasts arrive. onReceive rebuilds the alarm intents and pending intents into instance fields
 * on every delivery, then dispatches by action. Boot starts SSService and schedules the alarms.
 * "startSavePower" and "stopSavePower" go through handleSavePowerEvent, which checks the stored
 * time against the clock, applies doSavePowerEvent and sets the next one-shot alarm. The static
 * flags callInProgress and savePowerDeferred are shared across receiver instances, so an event
 * that fires during a call is held until the phone goes idle.
 */
package com.selsalor.signalservo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.selsalor.utils.config.SignalReportHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SSBootBroadcast extends BroadcastReceiver {
	/**
	 * These alarm fields are null until onReceive fills them, so cancelSavePowerAlarms,
	 * scheduleSavePower and handleSavePowerEvent must only run after that setup.
	 */
	private AlarmManager alarmManager;
	private Intent startIntent;
	private PendingIntent startPendingIntent;
	private Calendar startCalendar;
	private AlarmManager stopAlarmManager;
	private Intent stopIntent;
	private PendingIntent stopPendingIntent;
	private Calendar stopCalendar;

	SignalReportHelper configHelper = new SignalReportHelper();
	/**
	 * Static so the value outlives the receiver instance that set it. It is 1 when a start or stop
	 * event arrived during a call and still waits for the idle state.
	 */
	private static int savePowerDeferred = 0;
	/**
	 * 1 while the phone is ringing or off-hook. onPhoneStateChanged sets it and
	 * handleSavePowerEvent reads it.
	 */
	private static int callInProgress = 0;

	SSService service = new SSService();
	/**
	 * Caches the result of grantSecureSettingsPermission, so the su grant is attempted at most
	 * once per receiver instance after it succeeds.
	 */
	private boolean rootGranted = false;

	/**
	 * OnOff true means the power-saving start, so the radio goes off or airplane mode goes on.
	 * Mode 0 picks by SDK: 17 to 20 use the helper's radio switch, and all others use airplane
	 * mode. Mode 1 always uses the helper and mode 2 always uses airplane mode. Any other mode
	 * does nothing. Example: mode 0 on SDK 19 with OnOff true calls setRadioEnabled(context,
	 * false).
	 */
	private void setRadioState(Context context, int iRadioMode, boolean OnOff) {
		switch (iRadioMode) {
		case 0:
			if (Build.VERSION.SDK_INT >= 17)
				if ((Build.VERSION.SDK_INT >= 21)) {
					setAirplaneMode(context, OnOff);
				} else {
					// The radio flag is the inverse of OnOff, because OnOff speaks in
					// airplane-mode terms.
					boolean radioOn = false;
					if (!OnOff)
						radioOn = true;
					SignalReportHelper.setRadioEnabled(context, radioOn);
				}
			else
				setAirplaneMode(context, OnOff);
			break;
		case 1:
			boolean radioOn = false;
			if (!OnOff)
				radioOn = true;
			SignalReportHelper.setRadioEnabled(context, radioOn);
			break;
		case 2:
			setAirplaneMode(context, OnOff);
			break;
		}
	}
	
	/**
	 * Writes two shell lines to a su process. The first sets the global airplane_mode_on setting
	 * and the second broadcasts the AIRPLANE_MODE action with the matching state. Returns true
	 * only when su exits with code 0 and nothing threw. waitFor blocks the caller until the shell
	 * ends.
	 */
	public static boolean setAirplaneModeRoot(boolean enabled) {
		DataOutputStream os = null;
		boolean ok ;
		String strCommandone ;
		String strCommandTwo ;

		if (enabled) {
			strCommandone= "settings put global airplane_mode_on 1";
			strCommandTwo= "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true";
		} else {
			strCommandone= "settings put global airplane_mode_on 0";
			strCommandTwo= "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false";
		}
		
		Process process = null;
		try
		{
			ok=true;
			process= Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(strCommandone + "\n");
			os.writeBytes(strCommandTwo + "\n");
			// Without "exit" the shell keeps reading stdin, and waitFor would not return.
			os.writeBytes("exit\n");
			os.flush();
			int exitCode = process.waitFor();
			if (exitCode != 0)
				ok = false;
		}
		catch (Exception e)
		{
			ok=false;
		} finally {
			try
			{
				if (os != null)
				{
					os.close();
				}
				// If exec itself threw, process is null here, and the exception this raises is
				// absorbed by the empty catch below.
				process.destroy();
			}
			catch (Exception e) {
				
			}
		}
		return ok;
	}
	
	/**
	 * doSavePowerEvent calls this when the gps provider is on at the start or off at the stop.
	 */
	private void toggleGps(Context context) {
		// The broadcast flips the GPS state rather than setting it, which is why doSavePowerEvent
		// compares the current provider state with isStart before calling this. The URI data
		// selects the widget action.
		Intent intent = new Intent();
		intent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks pm, through su, to give this package WRITE_SECURE_SETTINGS. Returns true only on exit
	 * code 0. setAirplaneMode calls it on SDK 17 before writing Settings.Global.
	 */
	public static boolean grantSecureSettingsPermission() {
		DataOutputStream os = null;
		boolean ok = false;
		String strCommand = null;
		Process process = null;
		strCommand = "pm grant com.selsalor.signalservo android.permission.WRITE_SECURE_SETTINGS";

		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(strCommand + "\n");
			os.writeBytes("exit\n");
			os.flush();
			int exitCode = process.waitFor();
			if (exitCode == 0)
				ok = true;
		} catch (Exception e) {

		} finally {
			try {
				if (os != null)
					os.close();
				process.destroy();
			} catch (Exception e) {

			}
		}
		return ok;

	}

	/**
	 * The pending intents rebuilt in onReceive use the same component, action and request code as
	 * those used to set the alarms. PendingIntent matching therefore finds and cancels the earlier
	 * alarms.
	 */
	public void cancelSavePowerAlarms() {
		alarmManager.cancel(startPendingIntent);
		stopAlarmManager.cancel(stopPendingIntent);

	}

	/**
	 * Schedules only when iSavePower is "1" and both times are stored. A missing iCycleset stays 0
	 * and counts as repeating. Only cycle 2 (chosen weekdays) schedules a one-shot alarm.
	 */
	public void scheduleSavePower(Context context) {
		boolean bRepeat = false;
		int iSavePower = 0;
		int iCycleset = 0;
		String timeStart;
		String timeStop;
		String data = SignalReportHelper.loadVariable(context, "iSavePower");
		if (data == null || "".equals(data))
			data = "0";
		iSavePower = Integer.parseInt(data);
		if (iSavePower == 1) {
			data = SignalReportHelper.loadVariable(context, "iCycleset");
			if (data != null && !"".equals(data))
				iCycleset = Integer.parseInt(data);
			timeStart = SignalReportHelper.loadVariable(context, "lStartTime");
			if (timeStart == null || "".equals(timeStart))
				return;
			timeStop = SignalReportHelper.loadVariable(context, "lStopTime");
			if (timeStop == null || "".equals(timeStop))
				return;
			if (iCycleset != 2)
				bRepeat = true;
			configHelper.scheduleAlarms(context, alarmManager, stopAlarmManager,
					startIntent, stopIntent, startPendingIntent,
					stopPendingIntent, startCalendar, stopCalendar, bRepeat,
					1, timeStart, timeStop);

		}
	}

	/**
	 * Reads the live call state from TelephonyManager instead of the intent extras. Ringing and
	 * off-hook mark a call. Idle clears the mark and replays a deferred event through
	 * checkSavePowerStop.
	 */
	public void onPhoneStateChanged(Context context, Intent intent) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getCallState()) {
		case TelephonyManager.CALL_STATE_OFFHOOK:
			callInProgress = 1;
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if ((callInProgress == 1) && (savePowerDeferred == 1)){
				callInProgress = 0;
				savePowerDeferred = 0;
				checkSavePowerStop(context);
			}
			// Cleared even when nothing was deferred, so a later alarm acts at once.
			callInProgress = 0;

			break;
		case TelephonyManager.CALL_STATE_RINGING:
			callInProgress = 1;
			break;
		}
	}

	/**
	 * isStart true handles the start alarm and false handles the stop alarm. The event is acted
	 * on only when iSavePower is "1".
	 */
	public void handleSavePowerEvent(Context context, boolean isStart) {
		Object toastText = null;
		int iSavePower = 0;
		long trigTime;
		String data = SignalReportHelper.loadVariable(context, "iSavePower");
		if (data == null || "".equals(data))
			data = "0";
		iSavePower = Integer.parseInt(data);
		if (iSavePower != 1)
			return;

		int iCycleset = 0;
		Date today = new Date();
		SimpleDateFormat SDF = new SimpleDateFormat("HH:mm");
		String stimeDate = SDF.format(today);
		if (isStart) {
			data = SignalReportHelper.loadVariable(context, "lStartTime");
			if (data == null || "".equals(data))
				return;
			// The event proceeds only when the stored time, after padTime, equals the current
			// minute as "HH:mm". An alarm delivered in a different minute is dropped and no
			// further alarm is set.
			if (!configHelper.padTime(data).equals(stimeDate))
				return;
		} else {
			data = SignalReportHelper.loadVariable(context, "lStopTime");
			if (data == null || "".equals(data))
				return;
			if (!configHelper.padTime(data).equals(stimeDate))
				return;
		}
		// during a call the event is deferred until the phone goes idle
		if (callInProgress == 1) {
			savePowerDeferred = 1;
		} else {
			doSavePowerEvent(context,isStart);
		}
		// The code below runs whether the event was applied or deferred, so the next alarm is
		// always computed.
		SignalReportHelper.logMessage(context, "after doSavePowerEvent");
		data = SignalReportHelper.loadVariable(context, "iCycleset");
		// An empty cycle is daily ("1"), as on the settings screen.
		if (data == null || "".equals(data) || data.equals("1")) {
			data = "1";
		}
		// A cycle other than 1 or 2 leaves strsWeekSet empty, and the result then depends on
		// nextTriggerTime.
		iCycleset = Integer.parseInt(data);

		StringBuffer strsWeekSet = new StringBuffer();
		String doTime = null;
		if (isStart) {
			doTime = SignalReportHelper.loadVariable(context, "lStartTime");
			if (doTime == null || "".equals(doTime))
				return;
		} else {
			doTime = SignalReportHelper.loadVariable(context, "lStopTime");
			if (doTime == null || "".equals(doTime))
				return;
		}
		// Builds the enabled weekdays as a list such as "1,3,5," from sWeekSet1 to sWeekSet7. For
		// the daily cycle it holds every day.
		if (iCycleset == 2) {
			data = SignalReportHelper.loadVariable(context, "sWeekSet1");
			if (data != null && "".equals(data) == false
					&& Integer.parseInt(data) == 1)
				strsWeekSet.append("1,");
			data = SignalReportHelper.loadVariable(context, "sWeekSet2");
			if (data != null && "".equals(data) == false
					&& Integer.parseInt(data) == 1)
				strsWeekSet.append("2,");
			data = SignalReportHelper.loadVariable(context, "sWeekSet3");
			if (data != null && "".equals(data) == false
					&& Integer.parseInt(data) == 1)
				strsWeekSet.append("3,");
			data = SignalReportHelper.loadVariable(context, "sWeekSet4");
			if (data != null && "".equals(data) == false
					&& Integer.parseInt(data) == 1)
				strsWeekSet.append("4,");
			data = SignalReportHelper.loadVariable(context, "sWeekSet5");
			if (data != null && "".equals(data) == false
					&& Integer.parseInt(data) == 1)
				strsWeekSet.append("5,");
			data = SignalReportHelper.loadVariable(context, "sWeekSet6");
			if (data != null && "".equals(data) == false
					&& Integer.parseInt(data) == 1)
				strsWeekSet.append("6,");
			data = SignalReportHelper.loadVariable(context, "sWeekSet7");
			if (data != null && "".equals(data) == false
					&& Integer.parseInt(data) == 1)
				strsWeekSet.append("7,");
		}
		if (iCycleset == 1)
			strsWeekSet.append("1,2,3,4,5,6,7,");
		if (isStart) {
			// A result of 0 means no next time was found. The method then returns without a toast
			// or a new alarm.
			trigTime = SignalReportHelper.nextTriggerTime(2,
					strsWeekSet.toString(), doTime);
			if (trigTime == 0)
				return;
			// "%tF %<tT" prints the trigger as year-month-day and hours:minutes:seconds. The "<"
			// reuses the same argument for the second conversion.
			toastText = String.format(
					context.getResources().getString(R.string.next_run_first),
					new Object[] { String.format("%tF %<tT",
							new Object[] { Long.valueOf(trigTime) }) });
		} else {
			trigTime = SignalReportHelper.nextTriggerTime(2,
					strsWeekSet.toString(), doTime);
			if (trigTime == 0)
				return;
			toastText = String.format(
					context.getResources()
							.getString(R.string.next_run_second), new Object[] { String
							.format("%tF %<tT", new Object[] { Long
									.valueOf(trigTime) }) });
		}
		Toast.makeText(context, (CharSequence) toastText, Toast.LENGTH_SHORT).show();
		if (isStart) {

			// startIntent is reused for both kinds of event by swapping its action. The stop
			// variant is equal to onReceive's stopIntent, so cancelSavePowerAlarms still matches
			// it.
			startIntent.setAction("startSavePower");

		} else {

			startIntent.setAction("stopSavePower");

		}
		startPendingIntent = PendingIntent.getBroadcast(context, 0,
				startIntent, 0);
		startCalendar = Calendar.getInstance();
		startCalendar.setTimeInMillis(System.currentTimeMillis());
		if (isStart)
			data = String.format("%tF %<tT", new Object[] { Long
					.valueOf(trigTime) });
		else
			data = String.format("%tF %<tT", new Object[] { Long
					.valueOf(trigTime) });
		// The formatted string is parsed back into Calendar fields. Splitting on the space gives
		// the date and the time, and "-" and ":" split those into numbers. The month is reduced by
		// one because Calendar months are zero-based, so "03" becomes 2.
		String[] datespilt = data.split(" ");
		String[] dateAry = datespilt[0].split("-");
		startCalendar.set(Calendar.YEAR, Integer.parseInt(dateAry[0]));
		startCalendar.set(Calendar.MONTH, Integer.parseInt(dateAry[1]) - 1);
		startCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateAry[2]));
		String[] timeStr = datespilt[1].split(":");
		startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStr[0]));
		startCalendar.set(Calendar.MINUTE, Integer.parseInt(timeStr[1]));
		startCalendar.set(Calendar.SECOND, Integer.parseInt(timeStr[2]));
		startCalendar.set(Calendar.MILLISECOND, 0);
		// A one-shot RTC_WAKEUP alarm. Each delivery re-enters handleSavePowerEvent and sets the
		// next one, which forms the chain.
		alarmManager.set(AlarmManager.RTC_WAKEUP, startCalendar
				.getTimeInMillis(), startPendingIntent);

	}

	/**
	 * true disables and false enables, each only when the state differs. Any exception, including
	 * a device without an adapter, is printed and ignored.
	 */
	public void setBluetoothOff(boolean off) {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (off) {
				if (adapter.isEnabled())
					adapter.disable();
			} else {
				if (!adapter.isEnabled())
					adapter.enable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SavePlan0 defaults to "1" and the others to "2", and only "1" enables a plan. The radio is
	 * switched on both start and stop, and so are Wi-Fi, GPS and Bluetooth.
	 */
	public void doSavePowerEvent(Context context,boolean isStart) {
		int radioPlan = 0, wifiPlan = 0, gpsPlan = 0, bluetoothPlan = 0;
		String strPlan = null;
		strPlan = SignalReportHelper.loadVariable(context, "SavePlan0");
		if (strPlan == null || "".equals(strPlan))
			strPlan = "1";
		radioPlan = Integer.parseInt(strPlan);
		strPlan = SignalReportHelper.loadVariable(context, "SavePlan1");
		if (strPlan == null || "".equals(strPlan))
			strPlan = "2";
		wifiPlan = Integer.parseInt(strPlan);
		strPlan = SignalReportHelper.loadVariable(context, "SavePlan2");
		if (strPlan == null || "".equals(strPlan))
			strPlan = "2";
		gpsPlan = Integer.parseInt(strPlan);
		strPlan = SignalReportHelper.loadVariable(context, "SavePlan3");
		if (strPlan == null || "".equals(strPlan))
			strPlan = "2";
		bluetoothPlan = Integer.parseInt(strPlan);
		// IsFixMode selects the switching method in setRadioState.
		int iRadioMode = SignalReportHelper.getPrefInt(context, "SystemParm", "IsFixMode");
		SignalReportHelper.logMessage(context, "enter doSavePowerEvent");
		if (radioPlan == 1) {
			if (isStart){

				// On start, the flag "1" is stored and broadcast first, then a 2000 ms pause runs
				// on the receiving thread before the radio is switched.
				SignalReportHelper.saveVariable(context, "SavePowerFlag", "1");
				SignalReportHelper.sendBroadcastInt(context,"FromStartStopListen",1);
				SignalReportHelper.sleepMillis(2000);
				SignalReportHelper.logMessage(context, "before R iSignal start");	
				setRadioState(context, iRadioMode, true);
				SignalReportHelper.logMessage(context, "after  R iSignal start");
			}
			else{
				// On SDK 21 and above, the stop broadcast is sent before the 10 s wait and the
				// radio restore. Below 21 the radio is restored first and the broadcast follows
				// the wait. The wait runs on its own thread, so the receiving thread is not blocked.
				if (Build.VERSION.SDK_INT >= 21){
					SignalReportHelper.logMessage(context, "before k iSignal start");
					SignalReportHelper.sendBroadcastInt(context,"FromStartStopListen",2);
					SignalReportHelper.saveVariable(context, "SavePowerFlag", "2");
					// The thread captures context and iRadioMode and keeps running after onReceive
					// returns.
					new Thread() { public void run() {
					SignalReportHelper.sleepMillis(10000);
					setRadioState(context, iRadioMode, false);
					SignalReportHelper.logMessage(context, "end iSignal stop");
					} }.start();
				}
				else
				{
					SignalReportHelper.logMessage(context, "before k iSignal start");
					setRadioState(context, iRadioMode, false);
					SignalReportHelper.logMessage(context, "after K iSignal start");
					new Thread() { public void run() {
					SignalReportHelper.sleepMillis(10000);
					SignalReportHelper.sendBroadcastInt(context,"FromStartStopListen",2);
					SignalReportHelper.saveVariable(context, "SavePowerFlag", "2");
					SignalReportHelper.logMessage(context, "end iSignal stop");
					} }.start();
					
				}
			}
		}
		if (wifiPlan == 1)
			setWifiOff(context, isStart);
		// The toggle runs when GPS is on at start or off at stop, so start turns it off and stop
		// turns it back on.
		if (gpsPlan == 1)
			if (Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), "gps") == isStart)
				toggleGps(context);		
		if (bluetoothPlan == 1)
			setBluetoothOff(isStart);
	}
	
    /**
     * Checks only /system/bin/su and /system/xbin/su, and returns true if either exists.
     */
    public  boolean isDeviceRooted() {
        boolean rooted = false;
        try{
        	if ((!new File("/system/bin/su").exists())
                && (!new File("/system/xbin/su").exists())) {
                rooted = false;
            } else {
                rooted = true;
            }
          Log.d("TAG", "bool = " + rooted);
		} catch (Exception e) {
		}

        return rooted;
    }
	
	/**
	 * Formats now as "HH:mm" and parses it back, so now and the stop time both fall on the same
	 * epoch day and compare as times of day. If now is earlier than the stop time, the start
	 * actions run. Example: at 06:30 with stop "07:00" they run, and at 21:30 they do not. Returns
	 * false only when no stop time is stored. A failed parse leaves that value at 0.
	 */
	public boolean checkSavePowerStop(Context context) {
		boolean bres = false;
		SimpleDateFormat SDF = new SimpleDateFormat("HH:mm");
		Date today = new Date();
		Date date = null;
		Date stopdate = null;
		long TempDate,TempStopDate;
		TempDate=0;
		TempStopDate=0;
		String nowTime;
		String stopTime;

		nowTime = SDF.format(today);
		try {
			date = SDF.parse(nowTime);
			TempDate=date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		stopTime = SignalReportHelper.loadVariable(context, "lStopTime");
		if (stopTime == null || "".equals(stopTime))
			return bres;
		try {
			stopdate = SDF.parse(configHelper.padTime(stopTime));
			TempStopDate = stopdate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (TempDate < TempStopDate) {
			doSavePowerEvent(context,true);
		}

		
		return true;
	}

	/**
	 * true turns Wi-Fi off and false turns it on, as in setBluetoothOff.
	 */
	public void setWifiOff(Context context, boolean off) {
		try {
			WifiManager wManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (off) {
				if (wManager.isWifiEnabled())
					wManager.setWifiEnabled(false);
			} else {
				if (!wManager.isWifiEnabled())
					wManager.setWifiEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three paths by SDK. Below 17 it writes Settings.System and broadcasts the change. At exactly
	 * 17 it writes Settings.Global, but only on a rooted device after the permission grant
	 * succeeds. Above 17 it runs shell commands through su.
	 */
	protected void setAirplaneMode(Context context, boolean enabled) {

		if (Build.VERSION.SDK_INT < 17)

		{

			try

			{

				Settings.System.putInt(context.getContentResolver(),

				Settings.System.AIRPLANE_MODE_ON, enabled ? 1 : 0);

				// notify(广播)修改

				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

				context.sendBroadcast(intent);

			} catch (Exception e)

			{

				Log.i("TAG", "Exception---AIRPLANE_MODE_ON,less than 422");

			}

		} else if (Build.VERSION.SDK_INT == 17) {

			if (!isDeviceRooted()) {

				try

				{

					Thread.sleep(50);

				} catch (Exception e)

				{

					e.printStackTrace();

				}

				// On an unrooted device the airplane setting is left unchanged.
				rootGranted = false;

			} else {// if is root,set the root

				if (!rootGranted)

				{

					try

					{

						rootGranted = grantSecureSettingsPermission();

					} catch (Exception e)

					{

						Log.i("TAG", "Exception---b420rootpmgant");

					}

				}

				if (rootGranted)

				{

					try

					{

						Settings.Global.putInt(context.getContentResolver(),

						Settings.Global.AIRPLANE_MODE_ON, enabled ? 1 : 0);

						// notify(广播)修改

						Intent intent = new Intent(

						Intent.ACTION_AIRPLANE_MODE_CHANGED);

						// The "state" extra carries the new airplane mode value to receivers.
						intent.putExtra("state", enabled);

						context.sendBroadcast(intent);

					} catch (Exception e)

					{

						Log.i("TAG", "Exception---AIRPLANE_MODE_ON");

					}

				}

			}

		} else if (Build.VERSION.SDK_INT > 17)

		{
			setAirplaneModeRoot(enabled);
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Rebuilt on every delivery, so the methods called below see this context's alarm manager
		// and pending intents.
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		startIntent = new Intent(context, SSBootBroadcast.class);
		startIntent.setAction("startSavePower");
		startPendingIntent = PendingIntent.getBroadcast(context, 0,
				startIntent, 0);
		startCalendar = Calendar.getInstance();
		stopAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		stopIntent = new Intent(context, SSBootBroadcast.class);
		stopIntent.setAction("stopSavePower");
		stopPendingIntent = PendingIntent.getBroadcast(context, 0,
				stopIntent, 0);
		stopCalendar = Calendar.getInstance();
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			// Any IsBootRun value other than 2 starts SSService and records BootRunState 1. The
			// save-power alarms are scheduled in either case.
			int bootrun = SignalReportHelper.getPrefInt(context,
					"SystemParm", "IsBootRun");
			if (bootrun != 2) {
				Intent sIntent = new Intent(context, SSService.class);
				sIntent.setAction("com.selsalor.signalservo.SSService");
				context.startService(sIntent);
				SignalReportHelper.savePrefInt(context,
						"SystemParm", "BootRunState", 1);
			}
			scheduleSavePower(context);
		}
		if (action.equals("android.intent.action.PHONE_STATE")) {
			onPhoneStateChanged(context, intent);
		}
		if (action.equals("startSleepService")) {
			Intent sIntent = new Intent(context, SleepServer.class);
			sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(sIntent);
		}
		if (action.equals("killSleepService")) {
			Intent sIntent = new Intent(context, SleepServer.class);
			context.stopService(sIntent);
		}

		if (action.equals("startSavePower")) {
			SignalReportHelper.logMessage(context, "enter startSavePower");
			handleSavePowerEvent(context, true);
		}
		if (action.equals("stopSavePower")) {
			SignalReportHelper.logMessage(context, "enter stopSavePower");
			handleSavePowerEvent(context, false);
		}
		// Checked for every action, so any delivered intent with cmd "clearSavePower" cancels both
		// alarms.
		if ("clearSavePower".equals(intent.getStringExtra("cmd"))) {
			cancelSavePowerAlarms();
		}
	}
}
