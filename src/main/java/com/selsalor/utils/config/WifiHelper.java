/*
 * Turns the device Wi-Fi radio on or off through the system WifiManager. The constructor looks
 * that manager up once from the given context and also takes one snapshot of the current
 * connection info.
 */
package com.selsalor.utils.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {
	private WifiManager wifiManager;
	private WifiInfo connectionInfo;
	private StringBuffer logBuffer = new StringBuffer();
	
	public WifiHelper(Context context) {
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		connectionInfo = wifiManager.getConnectionInfo();
	}

	/**
	 * Each toggle reads the current state first, so setWifiEnabled is called only when the state
	 * would actually change.
	 */
	public void enableWifi() {
		// Enable Wifi card only if Wifi is disabled
		if (!wifiManager.isWifiEnabled()) {  
			wifiManager.setWifiEnabled(true);
		}  
	}
	
	public void disableWifi() {
		if(wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}
}
