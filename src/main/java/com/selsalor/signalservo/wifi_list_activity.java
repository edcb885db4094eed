/*
 * Shows a dialog-sized list of nearby Wi-Fi access points and their connection state. onCreate
 * sizes the window, registers WifiStateReceiver for Wi-Fi broadcasts and posts scanRunnable to
 * uiHandler, and onResume sends a message to updateHandler. refreshList starts a scan and rebuilds
 * wifiItems from the latest results, with signal and lock icons, channel, band and dBm. It then
 * installs a new adapter and an item click listener over those results. showConnectionState turns
 * a connection state into text, and updateItemStatus marks the matching row in place.
 * connectToHotspot opens WifiConActivity for a chosen scan result.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.refreshlist.RefreshLayout;
import com.selsalor.wifi.connecter.WifiConActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class wifi_list_activity extends Activity {
	RefreshLayout refreshLayout;
	ImageView signalIcon;
	private TextView statusText;
	private TextView countText;
	private Button helpButton;
	private Button closeButton;
	private ListView listView = null;
	/**
	 * Each row is a map keyed by the from names in refreshList. The adapter reads this list
	 * directly, so edits show after notifyDataSetChanged.
	 */
	ArrayList wifiItems;
	private SimpleAdapter adapter;
	private RelativeLayout containerLayout;
	TextView hintText;
	WifiStateReceiver receiver;
	/**
	 * Instance used for rssiToLevel, channelFromFrequency and frequencyIndex.
	 */
	SignalReportHelper config = new SignalReportHelper();
	/**
	 * Created while the activity is constructed on the main thread, so anything posted to it runs
	 * on the UI thread.
	 */
	Handler uiHandler = new Handler();
	Runnable scanRunnable = new WifiListRefreshRunnable(this);
	Handler updateHandler = new WifiListRefreshHandler(this);

	/**
	 * Checks capabilities in the order WEP, PSK, EAP, so the first match wins. For example,
	 * "[WPA2-PSK-CCMP][ESS]" gives 2, and a string with none of the three gives 0.
	 */
	private static int getSecurityType(ScanResult result) {
		int type = 0;
		if (result.capabilities.contains("WEP"))
			type = 1;
		else if (result.capabilities.contains("PSK"))
			type = 2;
		else if (result.capabilities.contains("EAP")) {
			type = 3;
		} else {
			type = 0;
		}
		return type;
	}

	final void refreshList() {
		// Wi-Fi off: shows a short toast and leaves the existing list unchanged.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			String disabledText = getResources().getString(
					R.string.wifi_list_not_hint);
			Toast.makeText(getApplicationContext(), disabledText, Toast.LENGTH_SHORT).show();
			return;
		}

		// startScan only requests a scan. getScanResults returns the last finished scan, so new
		// results may appear only on a later refresh.
		wifiManager.startScan();

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String currentBssid = wifiInfo.getBSSID();
		List<ScanResult> scanResults = wifiManager.getScanResults();
		// With no results, the count, rows and adapter stay as they were.
		if (scanResults.size() == 0) {
			return;
		}

		this.countText.setText(String.valueOf(scanResults.size()));
		// Rows are cleared and rebuilt, so each refresh replaces the old list instead of merging
		// into it.
		this.wifiItems.clear();
		for (ScanResult scanResult : scanResults) {
			Map item = new HashMap();

			// Buckets the RSSI into levels 0 to 3. The switches below map level 0 to the guan4
			// icon and level 3 to guan1.
			int signalLevel = config.rssiToLevel(scanResult.level, 4);
			int securityType = getSecurityType(scanResult);

			// Secured networks use the homeselect icon set and open ones the adapter set. A level
			// outside 0 to 3 leaves iv_item_wifi unset.
			if (securityType != 0) {
				switch (signalLevel) {
				case 0:
					item.put("iv_item_wifi",
							R.drawable.homeselect_guan4);
					break;
				case 1:
					item.put("iv_item_wifi",
							R.drawable.homeselect_guan3);
					break;
				case 2:
					item.put("iv_item_wifi",
							R.drawable.homeselect_guan2);
					break;
				case 3:
					item.put("iv_item_wifi",
							R.drawable.homeselect_guan1);
				}
			} else {
				switch (signalLevel) {
				case 0:
					item.put("iv_item_wifi",
							R.drawable.adapter_guan4);
					break;
				case 1:
					item.put("iv_item_wifi",
							R.drawable.adapter_guan3);
					break;
				case 2:
					item.put("iv_item_wifi",
							R.drawable.adapter_guan2);
					break;
				case 3:
					item.put("iv_item_wifi",
							R.drawable.adapter_guan1);
				}
			}			

			item.put("tv_item_ssid", scanResult.SSID);
			// The connection text starts empty, and updateItemStatus fills it for the current row.
			item.put("tv_item_coninfo", "");

			int frequency = scanResult.frequency;
			// Integer division picks the band. 5180 MHz gives 5 and is labelled 5G, while 2412
			// gives 2, and anything outside the 5000s is labelled 2.4G.
			if (frequency / 1000 == 5) {
				int channel = config.channelFromFrequency(frequency);
				// A 5 GHz channel of 0 is shown as unknow.
				if (channel == 0)
					item.put("tv_item_xindao",
							getResources().getString(
									R.string.wifi_list_channel) + "unknow");
				else {
					item.put("tv_item_xindao",
							getResources().getString(
									R.string.wifi_list_channel)
									+ String.valueOf(channel));
				}
				item.put("tv_item_pinlv",
						getResources().getString(
								R.string.wifi_list_frequency)
								+ "5G");
			} else {
				int channel = config.frequencyIndex(frequency);
				// The 2.4 GHz lookup treats zero or any negative value as unknown.
				if (channel <= 0)
					item.put("tv_item_xindao",
							getResources().getString(
									R.string.wifi_list_channel) + "unknow");
				else {
					item.put("tv_item_xindao",
							getResources().getString(
									R.string.wifi_list_channel)
									+ String.valueOf(channel));
				}
				item.put("tv_item_pinlv",
						getResources().getString(
								R.string.wifi_list_frequency)
								+ "2.4G");
			}

			// BSSID is stored even though it is not bound to a view, so updateItemStatus can match
			// rows by it.
			item.put("tv_item_mac", scanResult.BSSID);
			// The int level is stored as is, and SimpleAdapter shows it as text in the TextView.
			item.put("tv_item_dbm", scanResult.level);

			// currentBssid is null when not connected, and equals(null) is false, so no row gets
			// the connected icon then.
			if (scanResult.BSSID.equals(currentBssid))
				item.put("iv_item_status",
						Integer.valueOf(R.drawable.homeselect_shuang_sjt));
			else {
				item.put("iv_item_status",
						Integer.valueOf(R.drawable.adapter_eye));
			}

			this.wifiItems.add(item);
		}
		String[] from = { "iv_item_wifi", "tv_item_ssid", "tv_item_coninfo",
				"tv_item_xindao", "tv_item_pinlv", "tv_item_dbm",
				"iv_item_status" };

		int[] to = { R.id.iv_item_wifi, R.id.tv_item_ssid,
				R.id.tv_item_coninfo, R.id.tv_item_xindao, R.id.tv_item_pinlv,
				R.id.tv_item_dbm, R.id.iv_item_status };

		// A new adapter is built on each refresh over the same wifiItems list, and
		// updateItemStatus later notifies it through this field.
		this.adapter = new SimpleAdapter(this, this.wifiItems,
				R.layout.wifi_list_item, from, to);

		this.listView.setCacheColorHint(Color.TRANSPARENT);
		this.listView.setAdapter(this.adapter);
		// The listener gets this scan's result list, whose order matches the rows because they
		// were added in the same loop.
		this.listView.setOnItemClickListener(new WifiListItemClickListener(
				this, scanResults));
	}

	/**
	 * Sends the chosen ScanResult, which is Parcelable, to WifiConActivity in a new task.
	 */
	void connectToHotspot(Activity activity, ScanResult scanResult) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.selsalor.wifi.connecter.extra.HOTSPOT",
				scanResult);
		intent.setClass(this, WifiConActivity.class);
		startActivity(intent);
	}

	/**
	 * A state not listed leaves state null, and then nothing changes. The same holds if the
	 * resource string is empty.
	 */
	void showConnectionState(DetailedState detailedState) {
		String state = null;
		if (detailedState == DetailedState.SCANNING) {
			state = getResources().getString(
					R.string.wifi_connect_scanning);
		} else if (detailedState == DetailedState.CONNECTING) {
			state = getResources().getString(
					R.string.wifi_connect_connecting);
		} else if (detailedState == DetailedState.OBTAINING_IPADDR) {
			state = getResources().getString(
					R.string.wifi_connect_obtaining);
		} else if (detailedState == DetailedState.CONNECTED) {
			state = getResources().getString(
					R.string.wifi_connect_connected);
		} else if (detailedState == DetailedState.DISCONNECTING) {
			state = getResources().getString(
					R.string.wifi_connect_disconnecting);
		} else if (detailedState == DetailedState.DISCONNECTED) {
			state = getResources().getString(
					R.string.wifi_connect_disconnected);
		} else if (detailedState == DetailedState.AUTHENTICATING) {
			state = getResources().getString(
					R.string.wifi_connect_authenticating);
		} else if (detailedState == DetailedState.SUSPENDED) {
			state = getResources().getString(
					R.string.wifi_connect_suspended);
		} else if (detailedState == DetailedState.IDLE) {
			state = getResources().getString(R.string.wifi_connect_idle);
		} else if (detailedState == DetailedState.FAILED) {
			state = getResources().getString(R.string.wifi_connect_failed);
		}

		if ((state == null) || ("".equals(state)))
			return;
		updateItemStatus(detailedState, state);
	}

	private void updateItemStatus(DetailedState detailedState, String stateText) {
		String currentBssid = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getBSSID();
		// With no current BSSID nothing can be matched, so every row keeps its text and icon.
		if ((currentBssid == null) || ("".equals(currentBssid)))
			return;
		// The rows returned by listView are the same maps held in wifiItems, so put edits them in
		// place and set stores the same map back.
		for (int index = 0; index < this.listView.getCount(); index++) {
			Map item = (Map) this.listView.getItemAtPosition(index);

			String itemBssid = (String) item.get("tv_item_mac");

			// On CONNECTED, all texts are cleared and only the current row gets the connected
			// icon.
			if (detailedState == DetailedState.CONNECTED) {
				if (currentBssid.equals(itemBssid)) {
					item.put("tv_item_coninfo", "");
					item.put("iv_item_status",
							Integer.valueOf(R.drawable.homeselect_shuang_sjt));
				} else {
					item.put("tv_item_coninfo", "");
					item.put("iv_item_status",
							Integer.valueOf(R.drawable.adapter_eye));
				}
				this.wifiItems.set(index, item);
			} else {
				// On any other state, only the current row shows stateText, except on
				// DISCONNECTED, which clears it, and every icon resets to adapter_eye.
				if (currentBssid.equals(itemBssid)) {
					if (detailedState != DetailedState.DISCONNECTED) {
						item.put("tv_item_coninfo", stateText);
					} else {
						item.put("tv_item_coninfo", "");
					}
				} else {
					item.put("tv_item_coninfo", "");
				}

				item.put("iv_item_status", Integer.valueOf(R.drawable.adapter_eye));
				wifiItems.set(index, item);
			}

			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wifi_list_activity);
		// setFinishOnTouchOutside exists only from API 11. Passing false keeps the dialog-style
		// window open when the user taps outside it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selsalor.signalservo.wifi_list_activity");
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("networkInfo");
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		this.receiver = new WifiStateReceiver(this);
		// The receiver stays registered until onDestroy unregisters it.
		registerReceiver(this.receiver, intentFilter);
		// Broadcasts to a receiver registered without a handler arrive on the main thread only
		// after onCreate returns, so the receiver always sees this list set.
		this.wifiItems = new ArrayList();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = 0;
		// Heights below 480, exactly 480, 800 or 960, or above 960 get 85 percent, for example
		// 1280 gives 1088. Heights from 481 to 799 and from 801 to 959 keep the window's default
		// height.
		if (display.getHeight() < 480)
			layoutParams.height = (int) (0.85D * display.getHeight());
		else if (display.getHeight() == 480)
			layoutParams.height = (int) (0.85D * display.getHeight());
		else if (display.getHeight() == 800)
			layoutParams.height = (int) (0.85D * display.getHeight());
		else if (display.getHeight() == 960)
			layoutParams.height = (int) (0.85D * display.getHeight());
		else if (display.getHeight() > 960) {
			layoutParams.height = (int) (0.85D * display.getHeight());
		}

		// Width is 95 percent of the display, so 720 gives 684, and the window is drawn at 90
		// percent opacity.
		layoutParams.width = (int) (0.95D * display.getWidth());
		layoutParams.alpha = 0.9F;

		getWindow().setAttributes(layoutParams);

		this.refreshLayout = ((RefreshLayout) findViewById(R.id.base_s_refresh_container));

		this.signalIcon = ((ImageView) findViewById(R.id.wifi_list_signal_img));
		this.statusText = ((TextView) findViewById(R.id.wifi_list_status));
		this.countText = ((TextView) findViewById(R.id.wifi_list_count_txt));

		this.helpButton = ((Button) findViewById(R.id.wifi_list_help_btn));
		this.closeButton = ((Button) findViewById(R.id.wifi_list_close_btn));

		this.listView = ((ListView) findViewById(R.id.wifi_list_listview));
		this.containerLayout = ((RelativeLayout) findViewById(R.id.wifi_list_container));
		this.hintText = ((TextView) findViewById(R.id.wifi_list_hintinfo));

		SignalReportHelper.scaleTextSizes(this, this.containerLayout);

		this.statusText.setText(getResources().getString(R.string.wifi_list_scaning)
				+ getResources().getString(R.string.wifi_list_title));
		// scanRunnable runs on the UI thread after onCreate returns, and onDestroy removes it if
		// it is still pending.
		this.uiHandler.post(this.scanRunnable);

		this.helpButton.setOnClickListener(new WifiListHelpClickListener(this));

		this.closeButton.setOnClickListener(new WifiListCloseListener(this));

		this.signalIcon.setOnTouchListener(new WifiListHelpTouchListener(this));

		this.refreshLayout.setOnRefreshListener(new WifiListRefreshCallback(this), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending posts and unregistering the receiver stop later scans and broadcasts
		// from reaching the destroyed activity.
		this.uiHandler.removeCallbacks(this.scanRunnable);
		unregisterReceiver(this.receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService is told of pause here and of resume in onResume, keeping the two calls
		// paired.
		StatService.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume sends one empty message to updateHandler, on top of the scanRunnable posted
		// from onCreate.
		Message message = new Message();
		this.updateHandler.sendMessage(message);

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
