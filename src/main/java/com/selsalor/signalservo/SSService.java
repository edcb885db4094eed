/*
 * Runs a long-lived Android service that watches phone service state and signal readings, writes
 * signal records and log rows to storage, asks the location library for a fix on weak-signal
 * records, and can try to restore lost service by switching airplane mode or the radio. onCreate
 * loads preferences into static fields, creates and configures the location client, starts worker
 * threads, registers a telephony listener and a broadcast receiver, and builds the static
 * notification pieces. recordSignal, setMyStatus, saveLog and repairSignal all read and write that
 * shared static state, which also persists across a restarted instance. Status updates reach the
 * notification through uiHandler (what 10000 and 10001), and repair requests reach mHandler as
 * 'msgId&label' text. onDestroy removes the listeners and starts the service again unless
 * bStopService is set.
 */
package com.selsalor.signalservo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.selsalor.model.SignalRecord;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


/**
 * Most state is static, so it outlives a single instance: the instance started again from
 * onDestroy begins with the values the previous one left, except those onCreate resets or
 * loadSettings reloads.
 */
public class SSService extends Service {
	/**
	 * Registered with mLocationClient in onCreate as the receiver for the fixes that recordSignal
	 * requests.
	 */
	public BaiduLocationListener mLocListener;
	/**
	 * Reset to false in onCreate; repairSignal explains how it gates posting a repair.
	 */
	boolean messageSent;
	boolean bLocationThread;
	boolean bCheckExceptionThread;
	boolean serviceRunning = false;
	boolean bBootRun = false;
	/**
	 * Helper instance used for record inserts and for the repair limit counters
	 * (insertSignalRecord, isFcLimitReached, addOtherFcCount).
	 */
	SignalReportHelper configStore = new SignalReportHelper();
	Context mContext;
	private final String UPDATEALL_ACTION = "com.selsalor.signalservo.UPDATE_ALL";
	Handler mHandler;
	/**
	 * Receives what 10000 from sendStatusBarMessage, with the type as text, and what 10001 from
	 * saveLog, with obj as 'time~network'.
	 */
	private Handler uiHandler = new NotificationHandler(this);

	/**
	 * The notification objects are static and built by initView; cancelNotification uses mNM, so
	 * it must not run before initView.
	 */
	static NotificationManager mNM;

	static RemoteViews remoteViews;
	static Notification notification;
	static PendingIntent contentIntent;
	private static Intent notificationIntent;
	/**
	 * Set in onCreate from hasSimCard, and repairSignal does nothing while it is false; being
	 * static, it keeps the previous instance's value until the next onCreate.
	 */
	private static boolean bServiceInit = false;
	/**
	 * Static, so at most one partial wake lock object exists per process; acquireWakeLock creates
	 * it only when this is null.
	 */
	private static PowerManager.WakeLock wakeLock = null;

	static String signalMsg = null;
	/**
	 * Joined into signalInfoText by setMyStatus, just before the SIM state text.
	 */
	static String serviceSummary = null;
	/**
	 * Compared against ServiceState constants in recordSignal and repairSignal, and copied into
	 * each record's status.
	 */
	static int serviceState = 0;
	static int notifyIconRes = 2130837705;
	/**
	 * Row counts that loadSettings reads from logrecord: iEventCount for rows whose mode is not
	 * '1', iSignalCount for rows with mode '1'; saveLog raises the matching one on each insert.
	 */
	static int iEventCount = 0;
	static int iSignalCount = 0;
	static int iNeedRecordCount = 0;
	/**
	 * The status line text, set to a starting resource string in onCreate and then rebuilt by
	 * setMyStatus.
	 */
	static String sStatus = null;
	static String sLastStatus = null;
	/**
	 * signalStrength and lastSignalStrength are compared in saveLog to report a gain; only
	 * saveLog's non-signal path moves lastSignalStrength forward.
	 */
	static int signalStrength = 0;
	static int lastSignalStrength = 0;
	static boolean gsmMode = true;
	/**
	 * Id of the latest inserted record that led recordSignal to request a location.
	 */
	static long lastRecordId = 0L;
	/**
	 * Updated after every location request in recordSignal, but checked only when isScreen is
	 * true, where requests must be more than 10 seconds apart.
	 */
	private static long iLastLocationTime = 0L;
	/**
	 * Static, so a service started again keeps the same 30-second record throttle window.
	 */
	private static long iLastTime = 0L;
	/**
	 * Last known network type name from getNetType; setMyStatus stores only known types, so it
	 * never holds 'Unknown (0G)'.
	 */
	private static String sLastNetworkName = null;

	static long reportInterval = 21600L;
	/**
	 * Loaded from the IsBootRun preference; the value 2 keeps onCreate from taking the first-boot
	 * path.
	 */
	private static int iInitBootRun = 0;

	/**
	 * This field and those below it up to isStatusBarRemind are mostly preference values that
	 * loadSettings copies from the SystemParm store each time the service is created.
	 */
	static int runIcon = 0;
	/**
	 * Loaded from IsRunIconType; loadSettings replaces a stored 0 with 2, so it is never 0 after
	 * loading.
	 */
	static int iColor = 0;
	static int fixSignal = 0;
	/**
	 * From IsFixSignalSleepNew: 1 lets initRestTime set its alarm on the first-boot start, and 2
	 * makes the service hold a partial wake lock from onCreate to onDestroy.
	 */
	static int iReconnectNetSleep = 0;
	static int iReconnectNetSleepType = 0;

	/**
	 * The loss, restore and base-change alert groups below are filled by loadSettings from the
	 * SystemParm keys that begin IsLost, IsRestor and IsBaseChange.
	 */
	static int isLostSignal = 0;
	static String lostRingType = null;
	static int isLostShake = 0;
	static int isLostLed = 0;

	static int isSignalRestor = 0;
	static String restoreRingType = null;
	static int isSignalRestorShake = 0;
	static int isSignalRestorLed = 0;

	static int isRemindSignalChange = 0;
	static String baseChangeRingType = null;
	static int isRemindSignalShake = 0;
	static int isRemindSignalLed = 0;

	/**
	 * From IsGPSTraceSignal; 1 selects high-accuracy mode in setLocationOption and makes
	 * recordSignal mark every record weak, so each record can request a location.
	 */
	static int isUseGps = 0;

	/**
	 * When true, recordSignal judges weakness by gsmDbm against -105 instead of -93.
	 */
	static boolean lteMode = false;

	/**
	 * Readings in dBm; recordSignal writes a record only when all three lie in -140..0, so a
	 * single out-of-range value blocks the whole record.
	 */
	static int gsmDbm = 0;

	static int cdmaDbm = 0;

	static int evdoDbm = 0;

	/**
	 * Minimum gap in seconds between rings for isRingRecently; 0 turns the check off.
	 */
	static int iRingIntervalTime = 0;

	/**
	 * 0 turns the mute window off; a value n selects SignalReportHelper.quietTimes[n - 1], so n
	 * must not exceed that array's length.
	 */
	static int isNeedMute = 0;

	/**
	 * From IsFixTriggerTime; loadSettings turns a stored 0 into 3.
	 */
	static int iReconnectNetCount = 3;

	/**
	 * 1 makes isInMuteTime return true at any time; loadSettings does not load it.
	 */
	static int iAlwaysMute = 0;

	/**
	 * Repair mode from IsFixMode, passed to setAirplaneModeByVersion: 0 and 1 choose between
	 * setAirplaneMode and radio calls by API level, and 2 always uses setAirplaneMode.
	 */
	static int fixMode = 0;

	/**
	 * Seconds added to the 20-second base in initRestTime when the cycle type is 0; loadSettings
	 * does not load it.
	 */
	static int fixSleepBase = 0;
	/**
	 * From IsEnableAirplane; 1 stops repairSignal from treating the power-off state as needing
	 * repair.
	 */
	static int isAirplaneCancel = 0;
	/**
	 * From IsEnableFixData; when the stored value is 0, loadSettings sets 1 on devices whose brand
	 * contains samsung or SAMSUNG.
	 */
	static int isMOBILEDATA = 0;
	static int isBoot = 0;

	static String sLastLogText = null;

	/**
	 * From IsEnableToReport; 2 stops recordSignal from requesting locations. onCreate sets it to 0
	 * just before loadSettings reloads it.
	 */
	static int bLocationOTAO = 0;

	/**
	 * Set by onCreate: 1 when the SavePowerFlag path stops telephony listening, 2 when the service
	 * listens.
	 */
	static int listenMode = 0;

	static int UITYPE = 0;

	/**
	 * From AllowStatuBarRemind; 2 stops saveLog from posting message 10001 for signal logs.
	 */
	static int isStatusBarRemind = 0;

	/**
	 * Icon resource tables filled by initIconArrays; the sizes 141, 141 and 47 must each equal the
	 * highest index written there plus one.
	 */
	static int[] signalIconIds = new int[141];
	static int[] signalIconIdsAware = new int[141];
	static int[] signalIconIdsJZ = new int[47];

	/**
	 * Created in onCreate; setLocationOption and recordSignal rely on it, and onDestroy stops it.
	 */
	private LocationClient mLocationClient;
	SettingsReceiver stateReceiver;
	private UpdateBroadcastThread broadcastThread;
	SignalStateListener phoneSignalListener;
	TelephonyManager telephonyManager;
	boolean isOpenData = false;
	int iTypeChoiceTwo = 0;
	String row_title = null;
	String signalInfoText = null;
	/**
	 * Caches a successful WRITE_SECURE_SETTINGS grant on API 17, so setAirplaneMode runs the root
	 * grant only until it first succeeds; onCreate and a failed root check reset it.
	 */
	private boolean airplaneAllowed = false;
	/**
	 * When true, onDestroy does not start the service again.
	 */
	boolean bStopService = false;
	long reportTicks = 0L;
	// "-85dbm" plus the level word, shown in the notification; the band 0..5 picks its level image.
	static String networkDetailText = "";
	static int signalLevel = 0;
	// call state: 0 idle, 1 ringing or off-hook
	static int inCall = 0;
	// the last reading as "-85dbm", appended to the event log texts
	String lastSignalText = "";
	// set when service is lost, so the next in-service state logs the recovery once
	boolean serviceLost = false;
	// true while the screen is off
	boolean screenOff = false;
	// ends RepairRunner's loop
	boolean repairDone = false;
	// RepairRunner's attempts in the current repair
	int retryCount = 0;
	// true between the Status tab's stop (cmd 1) and its next start (cmd 2): the screen data that
	// only the main window reads (Signal_data, Signal_MsgData) is not rewritten meanwhile
	boolean uiStopped = false;

	/**
	 * Posts a what-10000 message to uiHandler with the type as a string: onCreate sends 1 after
	 * building the notification pieces, and setMyStatus sends 4 when the network type changes. A
	 * new Message is built on each call instead of taking one from the pool.
	 */
	final void sendStatusBarMessage(int iType) {
		SignalReportHelper.logMessage(this, "SendStatusBarMessage = " + iType);
		Message msg = new Message();
		msg.obj = String.valueOf(iType);
		msg.what = 10000;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Maps a TelephonyManager phone type to a label; any other type, such as SIP, returns null,
	 * which the string joins in setMyStatus print as the text null.
	 */
	private String getRadioType(int t) {
		String s = null;
		switch (t) {
		case TelephonyManager.PHONE_TYPE_NONE:
			s = "No radio";
			break;
		case TelephonyManager.PHONE_TYPE_GSM:
			s = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			s = "CDMA";
			break;
		}
		return s;
	}

	/**
	 * Names the network type for records and status text. The default 'Unknown (0G)' is compared
	 * literally in recordSignal and setMyStatus, so changing that text changes which readings
	 * count as unknown. For example, NETWORK_TYPE_LTE gives 'LTE (4G)', while any type not listed
	 * falls to the default.
	 */
	final String getNetType(int t) {
		String s = "Unknown (0G)";
		switch (t) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			s = "GPRS (2.5G)";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			s = "EDGE (2.75G)";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			s = "UMTS (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			s = "CDMA (2G)";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			s = "EVDO0 (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			s = "EVDOA (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			s = "1xRTT (2G)";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			s = "HSDPA (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			s = "HSUPA (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			s = "HSPA (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			s = "iDen (2G)";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			s = "EVDOB (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			s = "LTE (4G)";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			s = "EHRPD (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			s = "HSPA+ (3G)";
			break;
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			s = "TD-SCDMA (3G)";
			break;
		}
		return s;
	}

	/**
	 * iInitRoot is the repair mode (fixMode). bONOFF true means airplane on, so radio calls
	 * receive the negation. Values other than 0, 1 and 2 do nothing.
	 */
	void setAirplaneModeByVersion(int iInitRoot, boolean bONOFF) {
		// Example: fixMode 0 on API 19 with bONOFF true calls setRadioEnabled with false; on API
		// 23 the same call goes to invokeRadioMethod with true.
		switch (iInitRoot) {
		case 0:
			if (android.os.Build.VERSION.SDK_INT < 17) {
				setAirplaneMode(bONOFF);

			} else if (android.os.Build.VERSION.SDK_INT >= 17
					&& android.os.Build.VERSION.SDK_INT < 21) {
				SignalReportHelper.setRadioEnabled(this, !bONOFF);
			} else {
				SignalReportHelper.invokeRadioMethod(this, bONOFF);
			}
			break;

		case 1:
			if (android.os.Build.VERSION.SDK_INT < 21) {
				SignalReportHelper.setRadioEnabled(this, !bONOFF);
			} else {
				SignalReportHelper.invokeRadioMethod(this, bONOFF);
			}
			break;
		case 2:
			// Mode 2 does not look at the API level here, because setAirplaneMode branches on it
			// itself.
			setAirplaneMode(bONOFF);
			break;
		}
	}

	/**
	 * Static forwarder to the instance method, for callers that hold only a service reference.
	 */
	static void setAirplaneModeByVersion(SSService service, int iInitRoot, boolean bONOFF) {
		service.setAirplaneModeByVersion(iInitRoot, bONOFF);
	}

	/**
	 * Builds one SignalRecord from the static readings and serviceState and inserts it.
	 * checkInterval applies the 30-second write throttle, and isScreen adds the 10-second spacing
	 * between location requests.
	 */
	final void recordSignal(Context context, boolean checkInterval, boolean isScreen) {
		if ((gsmDbm >= -140 && gsmDbm <= 0)
				&& (cdmaDbm >= -140 && cdmaDbm <= 0)
				&& (evdoDbm >= -140 && evdoDbm <= 0)) {
			if (checkInterval) {
				// records are written at most every 30 seconds
				if (System.currentTimeMillis() - iLastTime <= 30000L) {
					return;
				}
				// The timestamp moves forward only when a write goes ahead, so calls that fall
				// inside the window do not extend it.
				iLastTime = System.currentTimeMillis();
			}

			// Start and end time are the same instant here; the location fields are zero and the
			// location state is 0 at insert time.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String recordDate = formatter.format(new Date());

			SignalRecord result = new SignalRecord();
			String networkTypeName = getNetType(this.telephonyManager
					.getNetworkType());
			result.setNetworkType(networkTypeName);
			result.setStatus(serviceState);
			if (gsmMode) {
				result.setIsGsm(1);
			} else {
				result.setIsGsm(0);
			}
			result.setGsmDbm(String.valueOf(gsmDbm));
			result.setCdmaDbm(String.valueOf(cdmaDbm));
			result.setEvdoDbm(String.valueOf(evdoDbm));
			result.setStartTime(recordDate);
			result.setEndTime(recordDate);
			result.setLocationState(0);
			result.setLongitude(0.0D);
			result.setLatitude(0.0D);
			result.setRadius(0.0F);
			result.setReportState(0);
			result.setRemark("0");

			// weak signal: only such records get a location request
			boolean weakSignal = true;
			// Emergency-only, power-off and unknown (4) service states and an unknown network are
			// never marked weak, unless isUseGps forces it below.
			if ((serviceState == ServiceState.STATE_EMERGENCY_ONLY) || (serviceState == ServiceState.STATE_POWER_OFF)
					|| (serviceState == 4)
					|| ("Unknown (0G)".equals(networkTypeName)))
				weakSignal = false;
			// These checks can clear weakSignal but never set it, so a false from the
			// service-state test stays false. Worked cases: with lteMode, gsmDbm -100 is not weak
			// but -110 is; in GSM mode -95 is weak and -90 is not; in CDMA mode the record is weak
			// when either cdmaDbm or evdoDbm is -93 or lower.
			if (lteMode) {
				if (gsmDbm > -105) {
					weakSignal = false;
				}
			} else if (gsmMode) {
				if (gsmDbm > -93)
					weakSignal = false;
			} else if ((cdmaDbm > -93) && (evdoDbm > -93)) {
				weakSignal = false;
			}
			// isUseGps overrides every earlier decision, including the service-state exclusions.
			if (isUseGps == 1)
				weakSignal = true;
			result.setWeakSignal(weakSignal ? 1 : 0);

			// A return of -1 is treated as a failed insert: no location is requested and
			// lastRecordId stays unchanged.
			long recordId = this.configStore.insertSignalRecord(context, result);

			if ((recordId != -1L) && (weakSignal) && (bLocationOTAO != 2)) {
				lastRecordId = recordId;
				try {
					// With isScreen, the request is skipped when the last one was 10 seconds ago
					// or less; without it, every weak record makes a request. On both paths the
					// client is started first if it is not running yet.
					if (isScreen) {
						if (System.currentTimeMillis() - iLastLocationTime > 10000L) {
							if (mLocationClient != null
									&& mLocationClient.isStarted()) {
								mLocationClient.requestLocation();
							} else {
								mLocationClient.start();
								mLocationClient.requestLocation();
							}
							iLastLocationTime = System.currentTimeMillis();
						}
					} else {
						if (mLocationClient != null
								&& mLocationClient.isStarted()) {
							mLocationClient.requestLocation();
						} else {
							mLocationClient.start();
							mLocationClient.requestLocation();
						}
						iLastLocationTime = System.currentTimeMillis();
					}

				} catch (Exception e) {
					// Failures in the location request are printed and dropped; the inserted
					// record is not affected.
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Rebuilds sStatus from a resource prefix plus operator and radio type, builds signalInfoText,
	 * and then tracks network type changes in sLastNetworkName.
	 */
	final void setMyStatus(TelephonyManager telephonyManager) {
		sStatus = getResources().getString(2131165602)
				+ telephonyManager.getNetworkOperatorName() + "("
				+ getRadioType(telephonyManager.getPhoneType()) + ")";
		// Fields are joined with "~", e.g. operator~GSM~LTE (4G)~serviceSummary-SIM text.
		this.signalInfoText = telephonyManager.getNetworkOperatorName()
				+ "~"
				+ getRadioType(telephonyManager.getPhoneType())
				+ "~"
				+ getNetType(telephonyManager.getNetworkType())
				+ "~"
				+ serviceSummary + "-"
				+ CheckSim();

		// Example: a stored 'LTE (4G)' followed by 'HSPA+ (3G)' stores the new name and sends
		// status bar message 4, while 'Unknown (0G)' or the same name changes nothing. An empty
		// stored name takes the first known type without sending a message.
		String networkType = getNetType(telephonyManager.getNetworkType());
		if ((sLastNetworkName == null)
				|| (sLastNetworkName.trim().length() == 0)) {
			if ((networkType != null) && (!networkType.equals("Unknown (0G)"))) {
				sLastNetworkName = networkType;
			}
		} else if ((networkType != null) && (!networkType.equals("Unknown (0G)"))
				&& (!networkType.equals(sLastNetworkName))) {
			sLastNetworkName = networkType;
			sendStatusBarMessage(4);
		}
	}

	/**
	 * Static forwarder to setMyStatus for callers that hold a service reference.
	 */
	static void updateSignalText(SSService service, TelephonyManager telephonyManager) {
		service.setMyStatus(telephonyManager);
	}

	/**
	 * Logs both texts and saves them under Signal_data and Signal_MsgData, replacing the previous
	 * pair.
	 */
	void logPair(String data, String msgData) {
		SignalReportHelper.logMessage(this, data + " " + msgData);
		SignalReportHelper.saveVariable(this, "Signal_data", data);
		SignalReportHelper.saveVariable(this, "Signal_MsgData", msgData);
	}

	/**
	 * Builds the static notification pieces. The PendingIntent uses request code 0 with
	 * FLAG_UPDATE_CURRENT, so a later call updates the extras of the existing one instead of
	 * creating a second one. The Notification itself is not built here.
	 */
	private void initView() {
		SignalReportHelper.logMessage(this, "before initView");
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(getPackageName(), 2130903081);
		notificationIntent = new Intent(getApplicationContext(),
				WelComeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("IsDiaplay", false);
		contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		SignalReportHelper.logMessage(this, "after  initView");
	}

	/**
	 * Runs only when iReconnectNetSleep is 1. With cycle type 0 the alarm fires fixSleepBase +
	 * 20 seconds from now (10 gives 30 s). Otherwise the cycle type itself is the number of
	 * seconds.
	 */
	private void initRestTime() {
		if (iReconnectNetSleep == 1) {
			Intent intent = new Intent(this, SSBootBroadcast.class);
			intent.setAction("startSleepService");
			// Request code 0 with flags 0 returns the same PendingIntent for an equal intent, and
			// AlarmManager.set replaces an alarm already set with it, so only one such wake-up is
			// pending.
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
					0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());

			if (iReconnectNetSleepType == 0) {
				calendar.add(Calendar.SECOND, fixSleepBase + 20);
			} else {
				calendar.add(Calendar.SECOND, iReconnectNetSleepType);
			}

			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP fires even while the device sleeps; on newer releases the system may
			// deliver set alarms later than asked.
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		}
	}

	/**
	 * Cancels notification id 0 through the static mNM, which initView must have set.
	 */
	final void cancelNotification() {
		mNM.cancel(0);
	}

	/**
	 * Creates and acquires the lock only when none exists. Because setReferenceCounted(false)
	 * follows acquire, one release frees it however many times acquire ran.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
			wakeLock.setReferenceCounted(false);
		}
	}

	/**
	 * Releases only a held lock and clears the static reference so acquireWakeLock can create a
	 * fresh one; a lock that is not held stays referenced.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	private boolean hasSimCard() {
		// Any SIM state other than ABSENT counts, so UNKNOWN, PIN_REQUIRED and READY all return
		// true.
		return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
	}

	// One watchdog at a time: bCheckExceptionThread marks the one this service started.
	final void startMonitorThread() {
		if (!bCheckExceptionThread) {
			bCheckExceptionThread = true;
			new ConnectionMonitorThread(this).start();
		}
	}

	/**
	 * Starts a new SignalRefreshThread on every call with no guard, unlike startMonitorThread.
	 */
	final void startSignalRefreshThread() {
		new SignalRefreshThread(this).start();
	}

	/**
	 * Repair runs only when the phone type and lock mode allow it, repair is not switched off
	 * (fixSignal 2), a SIM was present at start, and this is not the boot-time start.
	 */
	final void repairSignal() {
		// Worked cases for the first clause: on API 23 with fixMode 0, OUT_OF_SERVICE passes
		// because the state is not POWER_OFF, but POWER_OFF fails, since on API 21 and above only
		// fixMode 2 lets that state through. On API 19 with fixMode 1, POWER_OFF passes the first
		// clause and then needs isAirplaneCancel other than 1 in the second.
		if ((((android.os.Build.VERSION.SDK_INT < 21) && (fixMode == 0))
				|| ((android.os.Build.VERSION.SDK_INT < 21) && (fixMode == 1))
				|| (fixMode == 2) || (serviceState != ServiceState.STATE_POWER_OFF))
				&& ((serviceState == ServiceState.STATE_OUT_OF_SERVICE) || (serviceState == ServiceState.STATE_EMERGENCY_ONLY)
						|| ((serviceState == ServiceState.STATE_POWER_OFF) && (isAirplaneCancel != 1)))
				&& (fixSignal != 2) && bServiceInit && (!this.bBootRun)) {
			SignalReportHelper.logMessage(this, "进入修复程序1");

			// messageSent is set by doSendEvenServerMsg. Once a repair has been posted, later
			// calls do nothing until it is cleared.
			if (!this.messageSent) {
				SignalReportHelper.logMessage(this, "进入修复程序2");
				// The repair count is raised only after the limit check passes; once the limit is
				// reached, the else branch shows the too-many toast and records a statistics event
				// instead.
				if (!configStore.isFcLimitReached(this)) {
					SignalReportHelper.logMessage(this, "进入修复程序3");
					configStore.addOtherFcCount(this, 1);
					// The missing-root warning is only a toast; the repair message is still posted
					// below.
					if (android.os.Build.VERSION.SDK_INT >= 17) {
						if (!isRoot() && fixMode == 2) {
							String rootRequiredText = getResources()
									.getString(2131165616);
							Toast.makeText(getApplicationContext(),
									rootRequiredText, Toast.LENGTH_SHORT)
									.show();
						}
					}
					StatService.onEvent(this, "STATE_REPAIR_SIGNAL",
							"信号修复", 1);

					try {
						// Exceptions from posting are logged and dropped.
						doSendEvenServerMsg("DOSENDEVENSERVERMSG", "true");
					} catch (Exception e) {
						Log.i("TAG", "Exception---doSendEvenServerMsg");
					}

				} else {
					SignalReportHelper.logMessage(this, "进入修复程序4");
					String sTomuch = getResources().getString(2131165614);
					Toast.makeText(getApplicationContext(), sTomuch,
							Toast.LENGTH_SHORT).show();
					StatService.onEvent(this, "STATE_REPAIRNUMOUT",
							"信号修复超出许可", 1);
				}
			}
		}

	}

	/**
	 * Maps the SIM state to a resource string for signalInfoText; any state not listed returns
	 * null.
	 */
	private String CheckSim() {
		int simState = telephonyManager.getSimState();
		String s = null;
		switch (simState) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
			s = getResources().getString(2131165611);
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			s = getResources().getString(2131165606);
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			s = getResources().getString(2131165608);
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			s = getResources().getString(2131165609);
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			s = getResources().getString(2131165607);
			break;
		case TelephonyManager.SIM_STATE_READY:
			s = getResources().getString(2131165610);
			break;
		}
		return s;
	}

	// true when the current time lies in the selected mute period
	final boolean isInMuteTime() throws ParseException {
		// Returns true whenever iAlwaysMute is 1, false when isNeedMute is 0, and
		// otherwise checks the window stored at quietTimes[isNeedMute - 1] as
		// "start-end". Only HH:mm:ss is parsed, so now, start and end all fall on the same epoch
		// day.
		boolean bInMuteTime = false;
		boolean bResult = true;
		if (iAlwaysMute != 1) {
			if (isNeedMute != 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				long now = formatter.parse(formatter.format(new Date())).getTime() / 1000L;
				String[] quietTime = SignalReportHelper.quietTimes[isNeedMute - 1].split("-");
				SignalReportHelper.logMessage(this, "sQuiteTime= " + quietTime[0] + quietTime[1]);
				long end = formatter.parse(quietTime[1]).getTime() / 1000L;
				long start = formatter.parse(quietTime[0]).getTime() / 1000L;
				// Example: with a window '22:00:00-07:00:00', now 23:30:00 is after start and
				// 06:00:00 is before end, so both return true, while 12:00:00 returns false; the
				// OR test therefore covers a window that crosses midnight. A malformed time throws
				// ParseException, and an entry without '-' makes quietTime[1] throw
				// ArrayIndexOutOfBoundsException.
				if (now < end || now > start) {
					bInMuteTime = true;
				}
			}
			bResult = bInMuteTime;
		}
		return bResult;
	}

	// true when the last ring was less than iRingIntervalTime seconds ago
	final boolean isRingRecently() throws ParseException {
		boolean bInInterval = false;
		// With a non-zero interval, every call also stores the current time as sLastRingTime, so
		// calling it counts as a ring.
		if (iRingIntervalTime != 0) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sLastRingTime = SignalReportHelper.loadVariable(this, "sLastRingTime");
			long lastTime;
			if (sLastRingTime != null && !"".equals(sLastRingTime)) {
				lastTime = formatter.parse(sLastRingTime).getTime();
			} else {
				lastTime = 0L;
			}
			Date curDate = new Date();
			long now = curDate.getTime();
			// Example: interval 60 with a stored time 45 seconds ago gives 45 < 60 and true, and
			// 90 seconds ago gives false. No stored time means lastTime 0 and false. A stored time
			// in the future leaves the value unchanged and returns false, and a malformed stored
			// value throws ParseException.
			if (now >= lastTime) {
				bInInterval = (now - lastTime) / 1000L < iRingIntervalTime;
				SignalReportHelper.saveVariable(this, "sLastRingTime", formatter.format(curDate));
			}
		}
		return bInInterval;
	}

	/**
	 * Fills the three icon id tables at indexes 0 to 140, 0 to 140 and 0 to 46. The ids are
	 * generated resource numbers and can change when resources are regenerated, so they must be
	 * kept in step with the resource table. Entries 131 to 140 of signalIconIdsAware hold the same
	 * ids as entries 37 to 46 of signalIconIdsJZ.
	 */
	private void initIconArrays() {
		signalIconIds[0] = 2130837725;
		signalIconIds[1] = 2130837726;
		signalIconIds[2] = 2130837778;
		signalIconIds[3] = 2130837789;
		signalIconIds[4] = 2130837800;
		signalIconIds[5] = 2130837811;
		signalIconIds[6] = 2130837822;
		signalIconIds[7] = 2130837833;
		signalIconIds[8] = 2130837844;
		signalIconIds[9] = 2130837855;
		signalIconIds[10] = 2130837727;
		signalIconIds[11] = 2130837738;
		signalIconIds[12] = 2130837749;
		signalIconIds[13] = 2130837760;
		signalIconIds[14] = 2130837771;
		signalIconIds[15] = 2130837773;
		signalIconIds[16] = 2130837774;
		signalIconIds[17] = 2130837775;
		signalIconIds[18] = 2130837776;
		signalIconIds[19] = 2130837777;
		signalIconIds[20] = 2130837779;
		signalIconIds[21] = 2130837780;
		signalIconIds[22] = 2130837781;
		signalIconIds[23] = 2130837782;
		signalIconIds[24] = 2130837783;
		signalIconIds[25] = 2130837784;
		signalIconIds[26] = 2130837785;
		signalIconIds[27] = 2130837786;
		signalIconIds[28] = 2130837787;
		signalIconIds[29] = 2130837788;
		signalIconIds[30] = 2130837790;
		signalIconIds[31] = 2130837791;
		signalIconIds[32] = 2130837792;
		signalIconIds[33] = 2130837793;
		signalIconIds[34] = 2130837794;
		signalIconIds[35] = 2130837795;
		signalIconIds[36] = 2130837796;
		signalIconIds[37] = 2130837797;
		signalIconIds[38] = 2130837798;
		signalIconIds[39] = 2130837799;
		signalIconIds[40] = 2130837801;
		signalIconIds[41] = 2130837802;
		signalIconIds[42] = 2130837803;
		signalIconIds[43] = 2130837804;
		signalIconIds[44] = 2130837805;
		signalIconIds[45] = 2130837806;
		signalIconIds[46] = 2130837807;
		signalIconIds[47] = 2130837808;
		signalIconIds[48] = 2130837809;
		signalIconIds[49] = 2130837810;
		signalIconIds[50] = 2130837812;
		signalIconIds[51] = 2130837813;
		signalIconIds[52] = 2130837814;
		signalIconIds[53] = 2130837815;
		signalIconIds[54] = 2130837816;
		signalIconIds[55] = 2130837817;
		signalIconIds[56] = 2130837818;
		signalIconIds[57] = 2130837819;
		signalIconIds[58] = 2130837820;
		signalIconIds[59] = 2130837821;
		signalIconIds[60] = 2130837823;
		signalIconIds[61] = 2130837824;
		signalIconIds[62] = 2130837825;
		signalIconIds[63] = 2130837826;
		signalIconIds[64] = 2130837827;
		signalIconIds[65] = 2130837828;
		signalIconIds[66] = 2130837829;
		signalIconIds[67] = 2130837830;
		signalIconIds[68] = 2130837831;
		signalIconIds[69] = 2130837832;
		signalIconIds[70] = 2130837834;
		signalIconIds[71] = 2130837835;
		signalIconIds[72] = 2130837836;
		signalIconIds[73] = 2130837837;
		signalIconIds[74] = 2130837838;
		signalIconIds[75] = 2130837839;
		signalIconIds[76] = 2130837840;
		signalIconIds[77] = 2130837841;
		signalIconIds[78] = 2130837842;
		signalIconIds[79] = 2130837843;
		signalIconIds[80] = 2130837845;
		signalIconIds[81] = 2130837846;
		signalIconIds[82] = 2130837847;
		signalIconIds[83] = 2130837848;
		signalIconIds[84] = 2130837849;
		signalIconIds[85] = 2130837850;
		signalIconIds[86] = 2130837851;
		signalIconIds[87] = 2130837852;
		signalIconIds[88] = 2130837853;
		signalIconIds[89] = 2130837854;
		signalIconIds[90] = 2130837856;
		signalIconIds[91] = 2130837857;
		signalIconIds[92] = 2130837858;
		signalIconIds[93] = 2130837859;
		signalIconIds[94] = 2130837860;
		signalIconIds[95] = 2130837861;
		signalIconIds[96] = 2130837862;
		signalIconIds[97] = 2130837863;
		signalIconIds[98] = 2130837864;
		signalIconIds[99] = 2130837865;
		signalIconIds[100] = 2130837728;
		signalIconIds[101] = 2130837729;
		signalIconIds[102] = 2130837730;
		signalIconIds[103] = 2130837731;
		signalIconIds[104] = 2130837732;
		signalIconIds[105] = 2130837733;
		signalIconIds[106] = 2130837734;
		signalIconIds[107] = 2130837735;
		signalIconIds[108] = 2130837736;
		signalIconIds[109] = 2130837737;
		signalIconIds[110] = 2130837739;
		signalIconIds[111] = 2130837740;
		signalIconIds[112] = 2130837741;
		signalIconIds[113] = 2130837742;
		signalIconIds[114] = 2130837743;
		signalIconIds[115] = 2130837744;
		signalIconIds[116] = 2130837745;
		signalIconIds[117] = 2130837746;
		signalIconIds[118] = 2130837747;
		signalIconIds[119] = 2130837748;
		signalIconIds[120] = 2130837750;
		signalIconIds[121] = 2130837751;
		signalIconIds[122] = 2130837752;
		signalIconIds[123] = 2130837753;
		signalIconIds[124] = 2130837754;
		signalIconIds[125] = 2130837755;
		signalIconIds[126] = 2130837756;
		signalIconIds[127] = 2130837757;
		signalIconIds[128] = 2130837758;
		signalIconIds[129] = 2130837759;
		signalIconIds[130] = 2130837761;
		signalIconIds[131] = 2130837762;
		signalIconIds[132] = 2130837763;
		signalIconIds[133] = 2130837764;
		signalIconIds[134] = 2130837765;
		signalIconIds[135] = 2130837766;
		signalIconIds[136] = 2130837767;
		signalIconIds[137] = 2130837768;
		signalIconIds[138] = 2130837769;
		signalIconIds[139] = 2130837770;
		signalIconIds[140] = 2130837772;
		signalIconIdsAware[0] = 2130837871;
		signalIconIdsAware[1] = 2130837872;
		signalIconIdsAware[2] = 2130837914;
		signalIconIdsAware[3] = 2130837925;
		signalIconIdsAware[4] = 2130837936;
		signalIconIdsAware[5] = 2130837947;
		signalIconIdsAware[6] = 2130837958;
		signalIconIdsAware[7] = 2130837969;
		signalIconIdsAware[8] = 2130837980;
		signalIconIdsAware[9] = 2130837991;
		signalIconIdsAware[10] = 2130837873;
		signalIconIdsAware[11] = 2130837884;
		signalIconIdsAware[12] = 2130837895;
		signalIconIdsAware[13] = 2130837906;
		signalIconIdsAware[14] = 2130837908;
		signalIconIdsAware[15] = 2130837909;
		signalIconIdsAware[16] = 2130837910;
		signalIconIdsAware[17] = 2130837911;
		signalIconIdsAware[18] = 2130837912;
		signalIconIdsAware[19] = 2130837913;
		signalIconIdsAware[20] = 2130837915;
		signalIconIdsAware[21] = 2130837916;
		signalIconIdsAware[22] = 2130837917;
		signalIconIdsAware[23] = 2130837918;
		signalIconIdsAware[24] = 2130837919;
		signalIconIdsAware[25] = 2130837920;
		signalIconIdsAware[26] = 2130837921;
		signalIconIdsAware[27] = 2130837922;
		signalIconIdsAware[28] = 2130837923;
		signalIconIdsAware[29] = 2130837924;
		signalIconIdsAware[30] = 2130837926;
		signalIconIdsAware[31] = 2130837927;
		signalIconIdsAware[32] = 2130837928;
		signalIconIdsAware[33] = 2130837929;
		signalIconIdsAware[34] = 2130837930;
		signalIconIdsAware[35] = 2130837931;
		signalIconIdsAware[36] = 2130837932;
		signalIconIdsAware[37] = 2130837933;
		signalIconIdsAware[38] = 2130837934;
		signalIconIdsAware[39] = 2130837935;
		signalIconIdsAware[40] = 2130837937;
		signalIconIdsAware[41] = 2130837938;
		signalIconIdsAware[42] = 2130837939;
		signalIconIdsAware[43] = 2130837940;
		signalIconIdsAware[44] = 2130837941;
		signalIconIdsAware[45] = 2130837942;
		signalIconIdsAware[46] = 2130837943;
		signalIconIdsAware[47] = 2130837944;
		signalIconIdsAware[48] = 2130837945;
		signalIconIdsAware[49] = 2130837946;
		signalIconIdsAware[50] = 2130837948;
		signalIconIdsAware[51] = 2130837949;
		signalIconIdsAware[52] = 2130837950;
		signalIconIdsAware[53] = 2130837951;
		signalIconIdsAware[54] = 2130837952;
		signalIconIdsAware[55] = 2130837953;
		signalIconIdsAware[56] = 2130837954;
		signalIconIdsAware[57] = 2130837955;
		signalIconIdsAware[58] = 2130837956;
		signalIconIdsAware[59] = 2130837957;
		signalIconIdsAware[60] = 2130837959;
		signalIconIdsAware[61] = 2130837960;
		signalIconIdsAware[62] = 2130837961;
		signalIconIdsAware[63] = 2130837962;
		signalIconIdsAware[64] = 2130837963;
		signalIconIdsAware[65] = 2130837964;
		signalIconIdsAware[66] = 2130837965;
		signalIconIdsAware[67] = 2130837966;
		signalIconIdsAware[68] = 2130837967;
		signalIconIdsAware[69] = 2130837968;
		signalIconIdsAware[70] = 2130837970;
		signalIconIdsAware[71] = 2130837971;
		signalIconIdsAware[72] = 2130837972;
		signalIconIdsAware[73] = 2130837973;
		signalIconIdsAware[74] = 2130837974;
		signalIconIdsAware[75] = 2130837975;
		signalIconIdsAware[76] = 2130837976;
		signalIconIdsAware[77] = 2130837977;
		signalIconIdsAware[78] = 2130837978;
		signalIconIdsAware[79] = 2130837979;
		signalIconIdsAware[80] = 2130837981;
		signalIconIdsAware[81] = 2130837982;
		signalIconIdsAware[82] = 2130837983;
		signalIconIdsAware[83] = 2130837984;
		signalIconIdsAware[84] = 2130837985;
		signalIconIdsAware[85] = 2130837986;
		signalIconIdsAware[86] = 2130837987;
		signalIconIdsAware[87] = 2130837988;
		signalIconIdsAware[88] = 2130837989;
		signalIconIdsAware[89] = 2130837990;
		signalIconIdsAware[90] = 2130837992;
		signalIconIdsAware[91] = 2130837993;
		signalIconIdsAware[92] = 2130837994;
		signalIconIdsAware[93] = 2130837995;
		signalIconIdsAware[94] = 2130837996;
		signalIconIdsAware[95] = 2130837997;
		signalIconIdsAware[96] = 2130837998;
		signalIconIdsAware[97] = 2130837999;
		signalIconIdsAware[98] = 2130838000;
		signalIconIdsAware[99] = 2130838001;
		signalIconIdsAware[100] = 2130837874;
		signalIconIdsAware[101] = 2130837875;
		signalIconIdsAware[102] = 2130837876;
		signalIconIdsAware[103] = 2130837877;
		signalIconIdsAware[104] = 2130837878;
		signalIconIdsAware[105] = 2130837879;
		signalIconIdsAware[106] = 2130837880;
		signalIconIdsAware[107] = 2130837881;
		signalIconIdsAware[108] = 2130837882;
		signalIconIdsAware[109] = 2130837883;
		signalIconIdsAware[110] = 2130837885;
		signalIconIdsAware[111] = 2130837886;
		signalIconIdsAware[112] = 2130837887;
		signalIconIdsAware[113] = 2130837888;
		signalIconIdsAware[114] = 2130837889;
		signalIconIdsAware[115] = 2130837890;
		signalIconIdsAware[116] = 2130837891;
		signalIconIdsAware[117] = 2130837892;
		signalIconIdsAware[118] = 2130837893;
		signalIconIdsAware[119] = 2130837894;
		signalIconIdsAware[120] = 2130837896;
		signalIconIdsAware[121] = 2130837897;
		signalIconIdsAware[122] = 2130837898;
		signalIconIdsAware[123] = 2130837899;
		signalIconIdsAware[124] = 2130837900;
		signalIconIdsAware[125] = 2130837901;
		signalIconIdsAware[126] = 2130837902;
		signalIconIdsAware[127] = 2130837903;
		signalIconIdsAware[128] = 2130837904;
		signalIconIdsAware[129] = 2130837905;
		signalIconIdsAware[130] = 2130837907;
		signalIconIdsAware[131] = 2130837657;
		signalIconIdsAware[132] = 2130837658;
		signalIconIdsAware[133] = 2130837659;
		signalIconIdsAware[134] = 2130837660;
		signalIconIdsAware[135] = 2130837661;
		signalIconIdsAware[136] = 2130837662;
		signalIconIdsAware[137] = 2130837663;
		signalIconIdsAware[138] = 2130837664;
		signalIconIdsAware[139] = 2130837665;
		signalIconIdsAware[140] = 2130837666;
		signalIconIdsJZ[0] = 2130837667;
		signalIconIdsJZ[1] = 2130837668;
		signalIconIdsJZ[2] = 2130837669;
		signalIconIdsJZ[3] = 2130837670;
		signalIconIdsJZ[4] = 2130837671;
		signalIconIdsJZ[5] = 2130837672;
		signalIconIdsJZ[6] = 2130837626;
		signalIconIdsJZ[7] = 2130837627;
		signalIconIdsJZ[8] = 2130837628;
		signalIconIdsJZ[9] = 2130837629;
		signalIconIdsJZ[10] = 2130837630;
		signalIconIdsJZ[11] = 2130837631;
		signalIconIdsJZ[12] = 2130837632;
		signalIconIdsJZ[13] = 2130837633;
		signalIconIdsJZ[14] = 2130837634;
		signalIconIdsJZ[15] = 2130837635;
		signalIconIdsJZ[16] = 2130837636;
		signalIconIdsJZ[17] = 2130837637;
		signalIconIdsJZ[18] = 2130837638;
		signalIconIdsJZ[19] = 2130837639;
		signalIconIdsJZ[20] = 2130837640;
		signalIconIdsJZ[21] = 2130837641;
		signalIconIdsJZ[22] = 2130837642;
		signalIconIdsJZ[23] = 2130837643;
		signalIconIdsJZ[24] = 2130837644;
		signalIconIdsJZ[25] = 2130837645;
		signalIconIdsJZ[26] = 2130837646;
		signalIconIdsJZ[27] = 2130837647;
		signalIconIdsJZ[28] = 2130837648;
		signalIconIdsJZ[29] = 2130837649;
		signalIconIdsJZ[30] = 2130837650;
		signalIconIdsJZ[31] = 2130837651;
		signalIconIdsJZ[32] = 2130837652;
		signalIconIdsJZ[33] = 2130837653;
		signalIconIdsJZ[34] = 2130837654;
		signalIconIdsJZ[35] = 2130837655;
		signalIconIdsJZ[36] = 2130837656;
		signalIconIdsJZ[37] = 2130837657;
		signalIconIdsJZ[38] = 2130837658;
		signalIconIdsJZ[39] = 2130837659;
		signalIconIdsJZ[40] = 2130837660;
		signalIconIdsJZ[41] = 2130837661;
		signalIconIdsJZ[42] = 2130837662;
		signalIconIdsJZ[43] = 2130837663;
		signalIconIdsJZ[44] = 2130837664;
		signalIconIdsJZ[45] = 2130837665;
		signalIconIdsJZ[46] = 2130837666;
	}

	/**
	 * Applies location options based on isUseGps, so it must run after mLocationClient exists, and
	 * again after isUseGps changes for the new mode to apply. bd09ll asks for coordinates in that
	 * library's own latitude/longitude system, and address lookup is off.
	 */
	final void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		if (isUseGps == 1) {
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		} else {
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		}
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(false);
		option.setProdName("com.selsalor.signalservo");
		mLocationClient.setLocOption(option);
	}

	/**
	 * Starts a new ServiceHelperThread on each call; onCreate calls it once.
	 */
	private void startRecordCleanupThread() {
		new ServiceHelperThread(this).start();
	}

	/**
	 * Interruption is printed and dropped; Thread.sleep clears the interrupted status when it
	 * throws, so the caller's loop cannot see the interrupt afterwards.
	 */
	void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static forwarder for callers that hold a service reference.
	 */
	static void sleepQuietly(SSService service, long millis) {
		service.sleepQuietly(millis);
	}

	/**
	 * The message carries "msgId&label", e.g. "DOSENDEVENSERVERMSG&true". While mHandler is still
	 * null nothing is sent and messageSent stays false.
	 */
	private void doSendEvenServerMsg(String msgId, String label) {
		if (msgId != null && label != null && this.mHandler != null) {
			messageSent = true;
			// obtainMessage returns a pooled Message already targeted at mHandler; what stays 0,
			// so receivers can tell messages apart only by obj.
			Message msg = mHandler.obtainMessage();
			msg.obj = msgId + "&" + label;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Runs su, asks it to grant WRITE_SECURE_SETTINGS to this package, then exits the shell.
	 * Returns true only when the shell exits with code 0, and any exception, such as a missing su,
	 * gives false. waitFor blocks the calling thread until the shell ends, and failures while
	 * closing the stream or destroying the process are ignored.
	 */
	public static boolean b420RootPMGant() {
		String cmd1 = "pm grant com.selsalor.signalservo android.permission.WRITE_SECURE_SETTINGS";
		String cmd2 = "exit\n";
		Process process = null;
		DataOutputStream os = null;
		boolean ok = false;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd1 + "\n");
			os.writeBytes(cmd2);
			os.flush();
			int code = process.waitFor();
			if (code == 0) {
				ok = true;
			} else {
				ok = false;
			}
		} catch (Exception ex) {
			ok = false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		return ok;
	}

	/**
	 * Uses the same shell pattern as b420RootPMGant: writes airplane_mode_on (1 when bStart is
	 * true, 0 otherwise) with the settings tool and sends the AIRPLANE_MODE broadcast with a
	 * matching state extra. The result is the shell's exit status, which setAirplaneMode does not
	 * check.
	 */
	public static boolean b422RootAirplaneMode(boolean bStart) {
		String cmd1 = null;
		String cmd2 = null;
		if (bStart) {
			cmd1 = "settings put global airplane_mode_on 1";
			cmd2 = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true";
		} else {
			cmd1 = "settings put global airplane_mode_on 0";
			cmd2 = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false";
		}
		String cmd3 = "exit\n";
		Process process = null;
		DataOutputStream os = null;
		boolean ok = false;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd1 + "\n");
			os.writeBytes(cmd2 + "\n");
			os.writeBytes(cmd3);
			os.flush();
			int code = process.waitFor();
			if (code == 0) {
				ok = true;
			} else {
				ok = false;
			}
		} catch (Exception ex) {
			ok = false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		return ok;
	}

	/**
	 * Reads the log row counts and the latest log time from the database, then copies preferences
	 * into the static fields. The con argument is used only for preferences; the database always
	 * opens through this service.
	 */
	public void loadSettings(Context con) {

		Cursor cursor = null;

		SignalLogHelper dbHelper = SignalLogHelper
				.getInstance(SSService.this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Locking on the shared helper serializes these reads with saveLog's inserts. The database
		// is closed in finally, so each call reopens it through getWritableDatabase.
		synchronized (dbHelper) {
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			db.beginTransaction();
			try {
				cursor = db.rawQuery(
						"select * from logrecord where mode!='1'", null);
				iEventCount = cursor.getCount();
				if (cursor != null) {
					cursor.close();
				}
				cursor = db.rawQuery(
						"select * from logrecord where mode='1'", null);
				iSignalCount = cursor.getCount();
				if (cursor != null) {
					cursor.close();
				}
				String recordDateLog = "";

				// Takes the newest row by id and reads column 3 as the date, which saveLog stores
				// as '[yyyy-MM-dd HH:mm:ss:SSS]'; the substring drops the brackets. An empty table
				// leaves sLastLogText unchanged.
				cursor = db.rawQuery(
						"select * from logrecord order by id desc", null);
				cursor.moveToFirst();
				if (cursor.getCount() != 0) {

					recordDateLog = cursor.getString(3);
					sLastLogText = recordDateLog.substring(1,
							recordDateLog.length() - 1);
				}

				// Any exception is printed, and the transaction then ends without being marked
				// successful; counts already read stay as they are.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (cursor != null) {
					cursor.close();
				}

				db.endTransaction();

				db.close();
			}
		}

		iInitBootRun = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsBootRun");
		runIcon = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsRunIcon");
		iColor = SignalReportHelper.getPrefInt(con,
				"SystemParm", "IsRunIconType");
		if (iColor == 0)
		{
			iColor = 2;
		}
		fixSignal = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsFixSignal");

		iReconnectNetSleep = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsFixSignalSleepNew");

		iReconnectNetSleepType = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsFixSignalSleepCycle");

		isLostSignal = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsLostRing");
		lostRingType = SignalReportHelper.getPrefString(
				con, "SystemParm", "IsLostRingType");

		isLostShake = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsLostShake");

		isLostLed = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsLostLed");

		isSignalRestor = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsRestorRing");
		restoreRingType = SignalReportHelper.getPrefString(
				con, "SystemParm", "IsRestorRingType");

		isSignalRestorShake = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsRestorShake");

		isSignalRestorLed = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsRestorLed");

		isRemindSignalChange = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsBaseChangeRing");
		baseChangeRingType = SignalReportHelper.getPrefString(
				con, "SystemParm", "IsBaseChangeRingType");

		isRemindSignalShake = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsBaseChangeShake");

		isRemindSignalLed = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsBaseChangeLed");

		isUseGps = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsGPSTraceSignal");

		iRingIntervalTime = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsFixNoRingPolicy");

		isNeedMute = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsNeedMute");

		iReconnectNetCount = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsFixTriggerTime");

		if (iReconnectNetCount == 0) {
			iReconnectNetCount = 3;
		}

		fixMode = SignalReportHelper.getPrefInt(
				con, "SystemParm", "IsFixMode");


		isAirplaneCancel = SignalReportHelper.getPrefInt(con,
				"SystemParm", "IsEnableAirplane");

		isMOBILEDATA = SignalReportHelper.getPrefInt(con,
				"SystemParm", "IsEnableFixData");
		if (isMOBILEDATA == 0) {
			if (Build.BRAND != null && !"".equals(Build.BRAND)
					&& (Build.BRAND.indexOf("samsung") != -1 || Build.BRAND
							.indexOf("SAMSUNG") != -1)) {
				isMOBILEDATA = 1;
			}
		}
		isBoot = SignalReportHelper.getPrefInt(con,
				"SystemParm", "IsEnableRebootFix");

		bLocationOTAO = SignalReportHelper.getPrefInt(con,
				"SystemParm", "IsEnableToReport");

		isStatusBarRemind = SignalReportHelper.getPrefInt(con,
				"SystemParm", "AllowStatuBarRemind");

	}

	/**
	 * Inserts one logrecord row and updates the in-memory counts. iLogType 1 counts as a signal
	 * log and every other value, 3 included, as an event log, matching the mode='1' split in
	 * loadSettings. Type 3 rows do not update sLastLogText.
	 */
	public void saveLog(String event, int iLogType) {

		if (iLogType == 1)
			iSignalCount += 1;
		else {
			iEventCount += 1;
		}
		SimpleDateFormat formatterLog = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss:SSS");
		String logDate = formatterLog.format(new Date());
		if (iLogType != 3) {
			sLastLogText = logDate;
		}
		// sdate is stored inside brackets, which loadSettings strips when it reads the newest row.
		String recordDateLog = "[" + logDate + "]";

		SignalLogHelper dbHelper = SignalLogHelper
				.getInstance(SSService.this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		synchronized (dbHelper) {
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			db.beginTransaction();
			try {
				db.execSQL(
						"insert into logrecord(mode,slog,sdate) values(?,?,?)",
						new String[] { String.valueOf(iLogType), event,
								recordDateLog });

				db.setTransactionSuccessful();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();

				db.close();
			}
		}

		if (iLogType == 1 && isStatusBarRemind != 2) {
			// event must contain "[" for this branch. The text before it is the network name, and
			// a gain in strength is appended. For example, lastSignalStrength 95 and
			// signalStrength 80 give "15dbm".
			if (event.indexOf(getResources().getString(2131165391)) != -1) {
				Message msg = new Message();
				String sCurNetwork = event.substring(0, event.indexOf("["));
				if (signalStrength < lastSignalStrength) {
					sCurNetwork = sCurNetwork
							+ getResources().getString(2131165621)
							+ String.valueOf(lastSignalStrength - signalStrength) + "dbm";
				}
				// obj joins the millisecond log time and the network text with '~', for
				// uiHandler's what-10001 case.
				msg.obj = logDate + "~" + sCurNetwork;
				msg.what = 10001;
				uiHandler.sendMessage(msg);
			}
		} else {
			// lastSignalStrength moves to signalStrength only on this path, so the gain shown
			// above is measured from the last non-signal log or the last log made while
			// isStatusBarRemind was 2.
			lastSignalStrength = signalStrength;
		}
	}

	/**
	 * Switches airplane mode by API level. Below 17 it writes Settings.System and broadcasts
	 * without a state extra. On 17 it needs root: it grants itself WRITE_SECURE_SETTINGS once,
	 * which writing Settings.Global requires, and then writes Settings.Global. Above 17 it runs
	 * the root shell commands.
	 */
	protected void setAirplaneMode(boolean bEnable) {
		int iOn = 1;
		if (Build.VERSION.SDK_INT < 17) {
			try {
				Settings.System.putInt(getContentResolver(), "airplane_mode_on", !bEnable ? 0 : iOn);
				sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE"));
			} catch (Exception e) {
				Log.i("TAG", "Exception---AIRPLANE_MODE_ON,less than 422");
			}
		} else if (Build.VERSION.SDK_INT == 17) {
			// Without root on API 17 nothing is switched; after the short pause the grant cache is
			// cleared, so a later call with root tries the grant again.
			if (!isRoot()) {
				try {
					Thread.sleep(50L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				airplaneAllowed = false;
			} else {
				if (!airplaneAllowed) {
					try {
						airplaneAllowed = b420RootPMGant();
					} catch (Exception e) {
						Log.i("TAG", "Exception---b420rootpmgant");
					}
				}
				if (airplaneAllowed) {
					try {
						Settings.Global.putInt(getContentResolver(), "airplane_mode_on", !bEnable ? 0 : iOn);
						Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
						intent.putExtra("state", bEnable);
						sendBroadcast(intent);
					} catch (Exception e) {
						Log.i("TAG", "Exception---AIRPLANE_MODE_ON");
					}
				}
			}
		} else if (Build.VERSION.SDK_INT > 17) {
			b422RootAirplaneMode(bEnable);
		}
	}

	/**
	 * Checks only whether an su file exists at one of two fixed paths, without running it, so true
	 * does not promise that root commands will succeed.
	 */
	public boolean isRoot() {
		boolean bRoot = false;
		try {
			if (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
				bRoot = true;
			}
			Log.d("TAG", "bool = " + bRoot);
		} catch (Exception e) {
		}
		return bRoot;
	}

	/**
	 * Removes the SettingsReceiver registered in onCreate; onDestroy calls it first.
	 */
	public void unregisterReceivers() {
		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i("TAG", "onCreate bMainActivity = false");
		messageSent = false;
		bLocationThread = false;
		bCheckExceptionThread = false;
		bBootRun = false;
		bStopService = false;
		iTypeChoiceTwo = 0;
		// Set to 0 here and then reloaded from IsEnableToReport by loadSettings on the next line.
		bLocationOTAO = 0;
		loadSettings(this);
		if (iReconnectNetSleep == 2) {
			acquireWakeLock();
		}
		this.serviceRunning = true;
		mLocationClient = new LocationClient(getApplicationContext());
		mLocListener = new BaiduLocationListener(this);
		mLocationClient.registerLocationListener(mLocListener);
		setLocationOption();
		new RepairLooperThread(this).start();
		new SignalPollThread(this).start();
		initIconArrays();
		airplaneAllowed = false;
		phoneSignalListener = new SignalStateListener(this);
		this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// SavePowerFlag 1 stops all telephony listening and, when the repair mode allows it on
		// this API level, turns airplane mode on; any other value, or no value, listens with the
		// mask 289. A non-numeric stored value makes parseInt throw.
		String sSavePower = SignalReportHelper.loadVariable(this, "SavePowerFlag");
		if (sSavePower != null && !"".equals(sSavePower)) {
			if (Integer.parseInt(sSavePower) == 1) {
				this.telephonyManager.listen(phoneSignalListener, PhoneStateListener.LISTEN_NONE);
				// The same API and fixMode test opens repairSignal's check: on API 21 and above,
				// only fixMode 2 switches airplane mode here.
				if (Build.VERSION.SDK_INT < 21 && fixMode == 0
						|| Build.VERSION.SDK_INT < 21 && fixMode == 1
						|| fixMode == 2) {
					setAirplaneModeByVersion(fixMode, true);
				}
				listenMode = 1;
			} else {
				this.telephonyManager.listen(phoneSignalListener, 289);
				listenMode = 2;
			}
		} else {
			this.telephonyManager.listen(phoneSignalListener, 289);
			listenMode = 2;
		}
		// The receiver gets this app's own SSService action, screen on and off, and Wi-Fi state
		// changes; onDestroy removes it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selsalor.signalservo.SSService");
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		stateReceiver = new SettingsReceiver(this);
		registerReceiver(stateReceiver, filter);
		int bootRunState = SignalReportHelper.getPrefInt(this, "SystemParm", "BootRunState");
		// Writing 2 makes only the first creation after boot take this path. bBootRun then keeps
		// repairSignal from repairing in this instance.
		if (iInitBootRun != 2 && bootRunState == 1) {
			bBootRun = true;
			SignalReportHelper.savePrefInt(this, "SystemParm", "BootRunState", 2);
			initRestTime();
		}
		// initView runs before status bar message 1 is sent, so the static notification pieces are
		// in place first.
		initView();
		sStatus = getResources().getString(2131165603);
		sendStatusBarMessage(1);
		// Evaluated once per creation, so a SIM inserted later does not enable repairs until the
		// service is created again.
		bServiceInit = hasSimCard();
		mContext = getApplicationContext();
		// Only this thread is kept in a field, so that onDestroy can interrupt it; the other
		// threads started in onCreate are not kept.
		broadcastThread = new UpdateBroadcastThread(this);
		broadcastThread.start();
		startRecordCleanupThread();
		SignalReportHelper.logMessage(this, "服务启动了");
		StatService.onEvent(this, "SERVICE_RUN_STATUS", "服务已运行", 1);
	}

	@Override
	public void onDestroy() {
		SignalReportHelper.logMessage(this, "onDestroy服务结束了");
		unregisterReceivers();
		this.telephonyManager.listen(phoneSignalListener, PhoneStateListener.LISTEN_NONE);
		StatService.onEvent(this, "SERVICE_DESTROY_STATUS", "服务已销毁", 1);
		if (iReconnectNetSleep == 2) {
			releaseWakeLock();
		}
		// restart the service unless it was stopped on purpose
		if (!bStopService) {
			Intent intent = new Intent();
			intent.setClass(this, SSService.class);
			startService(intent);
		}
		// Quitting the looper ends the thread running it and drops messages still queued,
		// including a pending repair message.
		mHandler.getLooper().quit();
		if (broadcastThread != null) {
			broadcastThread.interrupt();
		}
		mLocationClient.stop();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
