/*
 * Home-screen widget provider that shows cell signal, network details, log counts and Wi-Fi
 * status. UPDATE_ALL broadcasts carry a signal string and a tilde-separated network string.
 * onReceive stores both and updateWidgets renders each tracked id through updateWidget. Ids live
 * in a static set that onUpdate fills, onDeleted trims and AppWidgetManager refills when it is
 * empty. Taps on three views come back as broadcasts whose data URI holds the view id, and
 * onReceive opens the matching screen.
 */
package com.selsalor.signalservo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 实现AppWidget的小部件。
 */
public class duoAppWidgetProvider extends AppWidgetProvider {
	
	/**
	 * Action of the broadcast that carries fresh signal data; onReceive compares against it.
	 */
	private final String updateAction = "com.selsalor.signalservo.UPDATE_ALL";
	
	/**
	 * Holds the widget ids as boxed Integers. Because the set is static, every instance of the
	 * provider in the process shares it.
	 */
	private static Set widgetIds = new HashSet();
	
    /**
     * These fields hold the latest values from UPDATE_ALL. The last* pair record what was rendered
     * before, so updateWidget can skip re-parsing unchanged data.
     */
    private String signalMsg = null;
    private String lastSignalMsg = null;
	private String netData = null;
	private String lastNetData = null;
	
	SignalReportHelper config = new SignalReportHelper(); // 包含各种通用小功能函数
	
	/**
	 * 取得WiFi热点的加密类型
	 */
	private static int securityLevel(ScanResult result) {
		// The checks run in order, so capabilities containing both WEP and PSK give 1. A result of
		// 0 means none of the three was found, and updateWidget treats that as no password.
		if (result.capabilities.contains("WEP")) {
			return 1;
		} else if (result.capabilities.contains("PSK")) {
			return 2;
		} else if (result.capabilities.contains("EAP")) {
			return 3;
		}
		return 0;
	}
	
	/**
	 * 生成点击控件时发给本部件的广播，用控件ID区分不同的动作
	 */
    private PendingIntent createActionIntent(Context context, int id) {
        // The explicit target class and the ALTERNATIVE category make the tap arrive here as a
        // click that onReceive can recognise.
        Intent intent = new Intent();  
        intent.setClass(context, duoAppWidgetProvider.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        // The view id goes into the data URI as "custom:" followed by its decimal value.
        // PendingIntent matching compares data but not extras, so the three views get separate
        // intents even with the same request code.
        intent.setData(Uri.parse("custom:" + id));
        // With request code 0 and flags 0, an existing matching PendingIntent is reused unchanged.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
    
    private void resetState() {
    }

	/**
	 * Only records ids and draws nothing, so a widget first shows data when the next UPDATE_ALL
	 * broadcast arrives.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
        	widgetIds.add(appWidgetId);
        }
        resetState();
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
        	// Set has only remove(Object), so the int is autoboxed to Integer and matches the
        	// stored elements.
        	widgetIds.remove(appWidgetId);
        }
        resetState();
		super.onDeleted(context, appWidgetIds);
	}
	
	/**
	 * 当第一个部件添加时会调用这个，服务未运行时启动服务
	 */
	@Override
	public void onEnabled(Context context) {
        // The service is checked by its name string, so renaming SSService also requires changing
        // this literal.
        if (!SignalReportHelper.isServiceRunning(context,
				"com.selsalor.signalservo.SSService"))
		{
        	context.startService(new Intent(context, SSService.class));
        }
		super.onEnabled(context);
	}
	
	/**
	 * 收到广播时，更新部件显示的数据
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (updateAction.equals(intent.getAction())) {
			this.signalMsg = intent.getStringExtra("SsignalMsg");
			this.netData = intent.getStringExtra("sMsgNetData");
			updateWidgets(context, AppWidgetManager.getInstance(context), widgetIds);
        } else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            // The scheme-specific part is the view id written by createActionIntent and must be
            // numeric for parseInt.
            int viewId = Integer.parseInt(intent.getData().getSchemeSpecificPart());

            // Each branch handles one of the three views wired at the end of updateWidget.
            if (viewId == R.id.appwidget_updateSignal) {//启动主界面
            	Intent startSubpageIntent = new Intent();
            	// NEW_TASK is required because the activity is started from a context that is not
            	// an activity.
            	startSubpageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	startSubpageIntent.setClass(context, MainActivity.class);
            	context.startActivity(startSubpageIntent);
            }else if (viewId == R.id.appwidget_setBaseStation){
    			// Shows the pre_function toast instead of the base-station screen when the app is
    			// not unlocked and the JZSXFCState value read is above 5. A value of 6 blocks the
    			// screen, while 5 still opens it.
    			if(!config.isUnlocked(context) && config.readLockBaseFc(context, "JZSXFCState") > 5)
				{
					Toast.makeText(context, R.string.pre_function, Toast.LENGTH_SHORT).show();
				} else {
					config.openBaseActivity(context);
				}
            }else if (viewId == R.id.appwidget_showWiFiList) {//启动wifi_list activity
            	Intent startSubpageIntent = new Intent();
            	startSubpageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	startSubpageIntent.setClass(context, wifi_list_activity.class);
            	
            	context.startActivity(startSubpageIntent);
            }
        }
        // Always passed on, so the base class still turns the standard widget broadcasts into
        // onUpdate, onDeleted, onEnabled and onDisabled calls.
        super.onReceive(context, intent);
	}

	/**
	 * Only defers to the base class; a size change does not trigger a redraw.
	 */
	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	/**
	 * 把数据更新到控件上
	 */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId) {
    	// These stay null when netData is missing or has too few tilde-separated fields.
    	String serviceSummary = null;
    	String operatorName = null;
    	String radioType = null;
    	String networkType = null;
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout);
		
		// 只有在接受到的数据不同于前一个数据时才更新控件上的显示。
		if(this.lastSignalMsg != this.signalMsg || lastNetData != netData) { 
			// 有时得到的数据是空，这表明没有即使的网络数据 。
			if(this.signalMsg == null || "".equals(this.signalMsg) || this.netData == null || "".equals(this.netData))
			{
				// Fills all five text slots when either string is null or empty. Icons, log counts
				// and the scan count are left unset in that case.
				String noInfo = context.getResources().getString(
						R.string.msg_updatesignalnoinfo);
				updateViews.setTextViewText(R.id.appwidget_ymno, noInfo);
				updateViews.setTextViewText(R.id.appwidget_sectorID, noInfo);
				updateViews.setTextViewText(R.id.appwidget_technology, noInfo);
				updateViews.setTextViewText(R.id.appwidget_showdbm, noInfo);
				updateViews.setTextViewText(R.id.appwidget_showdbm_umts, noInfo);
			}else{
				// Fields in order are operator, radio, network, service summary. Missing trailing fields
				// stay null, e.g. "CMCC~GSM~LTE (4G)" leaves serviceSummary null.
				String[] split = this.netData.split("~");
				if(split.length >= 1)
					operatorName = split[0];
				if(split.length >= 2)
					radioType = split[1];
				if(split.length >= 3)
					networkType = split[2];
				if(split.length >= 4)
					serviceSummary = split[3];
				// Only the exact text "LTE (4G)" counts as LTE.
				boolean isLTE = "LTE (4G)".equals(networkType);
		    	
				updateViews.setTextViewText(R.id.appwidget_ymno, operatorName);
				updateViews.setTextViewText(R.id.appwidget_sectorID, radioType);
				updateViews.setTextViewText(R.id.appwidget_technology, networkType);
				// Format is "gsmMode&gsm&cdma&evdo", e.g. "false&-95&-80&-85". At least four
				// fields are required, and fields 1 to 3 must parse as int.
				String[] signalMsgs = this.signalMsg.split("&");
				// Only "true", in any case, turns GSM mode on.
				boolean gsmMode = Boolean.valueOf(signalMsgs[0]);
				int gsmDbm = Integer.parseInt(signalMsgs[1]);
				int cdmaDbm = Integer.parseInt(signalMsgs[2]);
				int evdoDbm = Integer.parseInt(signalMsgs[3]);
				
				// LTE shows both rows. GSM mode hides the second row and uses the first value.
				// Otherwise the CDMA and EVDO values are shown. Icons get
				// magnitudes, so -95 becomes 95.
				if(isLTE) {
					//显示TD信号强度
					updateViews.setInt(R.id.appwidget_showsignal_umts, "setVisibility", View.VISIBLE);
					updateViews.setInt(R.id.appwidget_showdbm_umts, "setVisibility", View.VISIBLE);
					//显示信号强度图标
					setSignalIcon(context, updateViews, true, Math.abs(gsmDbm), R.id.appwidget_showsignal_lte);
					// The second icon passes false, so the CDMA value is graded with the non-LTE
					// thresholds even on LTE.
					setSignalIcon(context, updateViews, false, Math.abs(cdmaDbm), R.id.appwidget_showsignal_umts);
					//显示信号强度评估
					updateViews.setTextViewText(R.id.appwidget_showdbm, signalMsgs[1]+"dbm"+config.getSignalLevelText(context, isLTE, Math.abs(gsmDbm)));
					// The text keeps the signed field, for example "-80dbm" followed by the level
					// text computed for 80.
					updateViews.setTextViewText(R.id.appwidget_showdbm_umts, signalMsgs[2]+"dbm"+config.getSignalLevelText(context, isLTE, Math.abs(cdmaDbm)));
				}else if(gsmMode){
					//隐藏TD信号强度
					updateViews.setInt(R.id.appwidget_showsignal_umts, "setVisibility", View.INVISIBLE);
					updateViews.setInt(R.id.appwidget_showdbm_umts, "setVisibility", View.INVISIBLE);
					//显示信号强度图标
					setSignalIcon(context, updateViews, isLTE, Math.abs(gsmDbm), R.id.appwidget_showsignal_lte);
					//显示信号强度评估
					updateViews.setTextViewText(R.id.appwidget_showdbm, signalMsgs[1]+"dbm"+config.getSignalLevelText(context, isLTE, Math.abs(gsmDbm)));
				}else{
					//显示TD信号强度
					updateViews.setInt(R.id.appwidget_showsignal_umts, "setVisibility", View.VISIBLE);
					updateViews.setInt(R.id.appwidget_showdbm_umts, "setVisibility", View.VISIBLE);
					//显示信号强度图标
					setSignalIcon(context, updateViews, isLTE, Math.abs(cdmaDbm), R.id.appwidget_showsignal_lte);
					setSignalIcon(context, updateViews, isLTE, Math.abs(evdoDbm), R.id.appwidget_showsignal_umts);
					//显示信号强度评估
					updateViews.setTextViewText(R.id.appwidget_showdbm, signalMsgs[2]+"dbm"+config.getSignalLevelText(context, isLTE, Math.abs(cdmaDbm)));
					updateViews.setTextViewText(R.id.appwidget_showdbm_umts, signalMsgs[3]+"dbm"+config.getSignalLevelText(context, isLTE, Math.abs(evdoDbm)));
				}
				//显示GPS定位状态
				SQLiteDatabase db = null;
				Cursor c = null;
				// The synchronized block locks the shared helper instance, so other code that
				// locks the same helper waits.
				SignalLogHelper sqlHelper = SignalLogHelper.getInstance(context);
				db = sqlHelper.getWritableDatabase();
				synchronized (sqlHelper) {
					if (!db.isOpen()) {
						// Reopens the database if it was closed between the first
						// getWritableDatabase call and taking the lock.
						db = sqlHelper.getWritableDatabase();
					}
					// Both counts are read inside one transaction, which beginTransaction opens in
					// exclusive mode, so no write can land between the two queries.
					db.beginTransaction();
					try {
						// Rows whose mode is not '1' go to the logHasGps view; rows with mode '1'
						// go to logNoGps.
						c = db.rawQuery("select * from logrecord where mode!='1'", null);
						updateViews.setTextViewText(R.id.appwidget_logHasGps,
								String.valueOf(c.getCount()));
						c.close();
						c = db.rawQuery("select * from logrecord where mode='1'", null);
						updateViews.setTextViewText(R.id.appwidget_logNoGps,
								String.valueOf(c.getCount()));
						db.setTransactionSuccessful();
					} catch(Exception e) {
						e.printStackTrace();
					} finally {
						if(c != null) c.close();
						db.endTransaction();
						db.close();
					}
				}
				
				//显示WiFi扫描的热点个数
				updateViews.setTextViewText(R.id.appwidget_deviceScanApNum, String.valueOf(config.countScanResults(context)));
			}
		}
		
		//显示WiFi相关信息
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// This part is outside the change check, so the Wi-Fi status is refreshed on every call
		// even when the signal data are unchanged.
		if (wm.isWifiEnabled()) {// 如果WiFi打开
    		//显示SSID
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiName, String.valueOf(wm.getConnectionInfo().getSSID()));
    		//显示关联wifi强度
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiSignal, String.valueOf(wm.getConnectionInfo().getRssi()));
    		//显示关联wifi速率
    		wm.getConnectionInfo();
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiSpeed, 
    				new StringBuilder(String.valueOf(wm.getConnectionInfo().getLinkSpeed())).append(" ").append(WifiInfo.LINK_SPEED_UNITS).toString());

    		// 开始扫描
    		wm.startScan();
    		// Returns the results of the last completed scan, because startScan only requests a
    		// new scan and is not awaited.
    		List<ScanResult> scanResults = wm.getScanResults();
    		//显示扫描到WiFi的个数，发现多个热点BSSID重复时也会被统计。
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiScanNum, String.valueOf(scanResults.size()));
    		
    		//判断当前连接的WiFi是否有加密
    		String bssid = wm.getConnectionInfo().getBSSID();
    		// Stays false when the connected BSSID is not among the results. If several results
    		// share that BSSID, the last one decides.
    		boolean hasPassword = false;
    		for(ScanResult scanResult : scanResults) {
    			// scanResult.BSSID is the receiver of equals, so a null connected BSSID never
    			// matches.
    			if(scanResult.BSSID.equals(bssid)) {
    				hasPassword = 0 != securityLevel(scanResult);
    			}
			}
    		int wifiLevel = config.rssiToLevel(wm.getConnectionInfo().getRssi(), 4);//自己定义的信号强度分成五级
    		// Each level selects its icon, using the lock variant when hasPassword is true. A
    		// level outside 0 to 4 leaves the image unset.
    		switch(wifiLevel) {
    		case 0:
    			if(hasPassword){
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_0_lock);
    			} else
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_0);
    			break;
    		case 1:
    			if(hasPassword)
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_1_lock);
    			else
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_1);
    			break;
    		case 2:
    			if(hasPassword)
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_2_lock);
    			else
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_2);
    			break;
    		case 3:
    			if(hasPassword)
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_3_lock);
    			else
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_3);
    			break;
    		case 4:
    			if(hasPassword)
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_4_lock);
    			else
    				updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_4);
    			break;
    		}
		} else {//WiFi没有打开时(否则都没有wifi接口）
    		// While Wi-Fi is off, the texts are cleared, the scan count reads 0 and the
    		// full-strength icon is shown.
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiName, "");
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiSignal, "");
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiSpeed, "");
    		updateViews.setTextViewText(R.id.appwidget_deviceconnectedWifiScanNum, "0");
    		updateViews.setImageViewResource(R.id.appwidget_wifi_img, R.drawable.wifi_signal_4);
    	}
		
        // The click intents are attached on every update, because each update sends a newly built
        // RemoteViews.
        updateViews.setOnClickPendingIntent(R.id.appwidget_updateSignal, createActionIntent(context, R.id.appwidget_updateSignal));
        updateViews.setOnClickPendingIntent(R.id.appwidget_setBaseStation, createActionIntent(context, R.id.appwidget_setBaseStation));
        updateViews.setOnClickPendingIntent(R.id.appwidget_showWiFiList, createActionIntent(context, R.id.appwidget_showWiFiList));
		
        // Tell the widget manager
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);
    }

    /**
     * Draws every id in the given set from the current fields, then records those fields as the
     * last rendered data.
     */
    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, Set widgetIds) {
        // if updateWidgets() is called when widgetIds has a length of zero, fetch widgetIds
        // directly from the AppWidgetManager
        if (widgetIds.size() == 0) {
            // Fallback for when the static set is empty, for example after a process restart. The
            // ids of this provider class are fetched from AppWidgetManager and added to the set.
            AppWidgetManager appWidgetMgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, duoAppWidgetProvider.class);
            int[] appWidgetIds = appWidgetMgr.getAppWidgetIds(cn);
            for (int appWidgetId : appWidgetIds) {
            	widgetIds.add(appWidgetId);
            }
        }

        Iterator widgetIdsIterator = widgetIds.iterator();
        while (widgetIdsIterator.hasNext()) {
            int appWidgetId = ((Integer)widgetIdsIterator.next()).intValue();
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        // Remembered once every widget has been rendered with this data.
        this.lastSignalMsg = this.signalMsg;
        lastNetData = netData;
    }
    
    /**
     * Picks one of six icons from a signal magnitude, where icon 0 is the weakest. The LTE bands
     * are: above 120 gives 0, 113 to 120 gives 1, 106 to 112 gives 2, 97 to 105 gives 3, 89 to 96
     * gives 4, and 88 or below gives 5. For example, 100 shows icon 3.
     */
    private void setSignalIcon(Context context, RemoteViews UpdateViews, boolean isInLTE, int iSignalStrength, int resViewId) {
		if(isInLTE) {
			if (iSignalStrength > 120) {
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_0);
			} else if (iSignalStrength <= 120 && iSignalStrength > 112) {
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_1);
			} else if (iSignalStrength <= 112 && iSignalStrength > 105) {
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_2);
			} else if (iSignalStrength <= 105 && iSignalStrength > 96) {
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_3);
			} else if (iSignalStrength <= 96 && iSignalStrength > 88) {
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_4);
			} else if (iSignalStrength <= 88) {
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_5);
			}
		}else if(iSignalStrength == 120 || iSignalStrength == 1) {//对于无信号后者IDLE（无SIM）模式的图标处理
			UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_0);
		} else {
			// The non-LTE bands are: 104 to 113 gives 0, 94 to 103 gives 1, 84 to 93 gives 2, 74
			// to 83 gives 3, 64 to 73 gives 4, and 63 or below gives 5. For example, 80 gives icon
			// 3. A value above 113 other than 120 sets no icon.
			if (iSignalStrength <= 113 && iSignalStrength > 103) {// level 1
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_0);
			} else if (iSignalStrength <= 103 && iSignalStrength > 93) {// level 2
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_1);
			} else if (iSignalStrength <= 93 && iSignalStrength > 83) {// level 3
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_2);
			} else if (iSignalStrength <= 83 && iSignalStrength > 73) {// level 4
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_3);
			} else if (iSignalStrength <= 73 && iSignalStrength > 63) {// level 5
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_4);
			} else if (iSignalStrength <= 63) {// level 6
				UpdateViews.setImageViewResource(resViewId, R.drawable.mobile_signal_5);
			}
		}
    }

}
