package com.selsalor.wifi.connecter;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.signalservo.R;

import java.util.List;

/**
 * Dialog that connects to one Wi-Fi network, started with the tapped ScanResult in
 * EXTRA_HOTSPOT. The network the phone is on shows its status and can be forgotten or get a new
 * password; a saved network can be connected or forgotten; a new open network is connected at
 * once, a new secured one asks for the password. Connecting goes through WifiManager.
 */
public class WifiConActivity extends Activity {
	public static final String EXTRA_HOTSPOT = "com.selsalor.wifi.connecter.extra.HOTSPOT";

	static final int SECURITY_NONE = 0;
	static final int SECURITY_WEP = 1;
	static final int SECURITY_PSK = 2;
	static final int SECURITY_EAP = 3;

	WifiManager wifiManager;
	ScanResult hotspot;
	int security;
	// The saved configuration of this network, or null when it is not saved.
	WifiConfiguration savedConfig;
	// Network id of the connection when this network is the current one, else -1.
	int currentNetworkId = -1;

	TextView statusText;
	TextView linkSpeedText;
	TextView signalText;
	TextView securityText;
	TextView ipText;
	TextView macText;
	TextView passwordLabel;
	EditText passwordEdit;
	CheckBox showPasswordBox;
	View speedRow;
	View ipRow;
	View macRow;
	View passwordRow;
	Button primaryButton;
	Button secondaryButton;
	Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_con_activity);

		hotspot = getIntent().getParcelableExtra(EXTRA_HOTSPOT);
		if (hotspot == null) {
			finish();
			return;
		}
		if (hotspot.capabilities != null && hotspot.capabilities.contains("IBSS")) {
			Toast.makeText(this, R.string.adhoc_not_supported_yet, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

		statusText = (TextView) findViewById(R.id.Status_TextView);
		speedRow = findViewById(R.id.Speed);
		linkSpeedText = (TextView) findViewById(R.id.LinkSpeed_TextView);
		signalText = (TextView) findViewById(R.id.SignalStrength_TextView);
		securityText = (TextView) findViewById(R.id.Security_TextView);
		ipRow = findViewById(R.id.IPAddress);
		ipText = (TextView) findViewById(R.id.IPAddress_TextView);
		macRow = findViewById(R.id.MACAddress);
		macText = (TextView) findViewById(R.id.MACAddress_TextView);
		passwordRow = findViewById(R.id.Password);
		passwordLabel = (TextView) findViewById(R.id.Password_TextView);
		passwordEdit = (EditText) findViewById(R.id.Password_EditText);
		showPasswordBox = (CheckBox) findViewById(R.id.ShowPassword_CheckBox);
		primaryButton = (Button) findViewById(R.id.button1);
		secondaryButton = (Button) findViewById(R.id.button2);
		cancelButton = (Button) findViewById(R.id.button3);

		security = getSecurity(hotspot);
		savedConfig = findSavedConfig();
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info != null && hotspot.BSSID != null && hotspot.BSSID.equals(info.getBSSID())) {
			currentNetworkId = info.getNetworkId();
		}

		signalText.setText(hotspot.level + "dBm");
		securityText.setText(getSecurityName(security));
		passwordLabel.setText(R.string.please_type_passphrase);
		showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
								: InputType.TYPE_TEXT_VARIATION_PASSWORD));
				passwordEdit.setSelection(passwordEdit.getText().length());
			}
		});
		cancelButton.setText(R.string.buttonOp);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		if (currentNetworkId != -1) {
			showCurrent(info);
		} else if (savedConfig != null) {
			showSaved();
		} else if (security == SECURITY_NONE) {
			// An open network needs nothing typed: it is connected at once; when that fails the
			// screen stays with its Connect button.
			connectNew();
			if (!isFinishing()) {
				showNew();
			}
		} else {
			showNew();
		}
	}

	/** The network the phone is on: its status, speed and addresses; forget or change password. */
	void showCurrent(WifiInfo info) {
		setTitle(hotspot.SSID);
		statusText.setText(R.string.status_connected);
		linkSpeedText.setText(info.getLinkSpeed() + WifiInfo.LINK_SPEED_UNITS);
		ipText.setText(formatIpAddress(info.getIpAddress()));
		macText.setText(info.getMacAddress());
		passwordRow.setVisibility(View.GONE);

		primaryButton.setText(R.string.forget_network);
		primaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				forget();
			}
		});
		if (security != SECURITY_NONE && savedConfig != null) {
			secondaryButton.setText(R.string.button_change_password);
			secondaryButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showChangePassword();
				}
			});
		} else {
			secondaryButton.setVisibility(View.GONE);
		}
	}

	/** A saved network the phone is not on: connect to it or forget it. */
	void showSaved() {
		setTitle(getString(R.string.wifi_connect_to) + " " + hotspot.SSID);
		hideConnectionRows();
		passwordRow.setVisibility(View.GONE);

		primaryButton.setText(R.string.connect);
		primaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startConnect(savedConfig.networkId);
			}
		});
		secondaryButton.setText(R.string.forget_network);
		secondaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				forget();
			}
		});
	}

	/** A network not yet saved: the password when it is secured, then connect. */
	void showNew() {
		setTitle(getString(R.string.wifi_connect_to) + " " + hotspot.SSID);
		hideConnectionRows();
		passwordRow.setVisibility(security == SECURITY_NONE ? View.GONE : View.VISIBLE);

		primaryButton.setText(R.string.connect);
		primaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				connectNew();
			}
		});
		secondaryButton.setVisibility(View.GONE);
	}

	/** The current, saved network gets a new password. */
	void showChangePassword() {
		setTitle(getString(R.string.wifi_change_password) + " " + hotspot.SSID);
		speedRow.setVisibility(View.GONE);
		ipRow.setVisibility(View.GONE);
		macRow.setVisibility(View.GONE);
		passwordRow.setVisibility(View.VISIBLE);
		passwordEdit.requestFocus();

		primaryButton.setText(R.string.wifi_save_config);
		primaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				savePassword();
			}
		});
		secondaryButton.setVisibility(View.GONE);
	}

	private void hideConnectionRows() {
		((View) statusText.getParent()).setVisibility(View.GONE);
		speedRow.setVisibility(View.GONE);
		ipRow.setVisibility(View.GONE);
		macRow.setVisibility(View.GONE);
	}

	void connectNew() {
		String password = passwordEdit.getText().toString();
		if (security != SECURITY_NONE && password.length() == 0) {
			Toast.makeText(this, R.string.please_type_passphrase, Toast.LENGTH_SHORT).show();
			return;
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = quote(hotspot.SSID);
		setSecurity(config, password);
		int networkId = wifiManager.addNetwork(config);
		if (networkId == -1) {
			Toast.makeText(this, R.string.toastFailed, Toast.LENGTH_SHORT).show();
			return;
		}
		startConnect(networkId);
	}

	void savePassword() {
		String password = passwordEdit.getText().toString();
		if (password.length() == 0) {
			Toast.makeText(this, R.string.wifi_password_unchanged, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		WifiConfiguration config = new WifiConfiguration();
		config.networkId = savedConfig.networkId;
		config.SSID = savedConfig.SSID;
		setSecurity(config, password);
		int networkId = wifiManager.updateNetwork(config);
		if (networkId == -1) {
			Toast.makeText(this, R.string.toastFailed, Toast.LENGTH_SHORT).show();
			return;
		}
		startConnect(networkId);
	}

	/** Enables the network alone, saves the list and reconnects; the Wi-Fi list shows the state. */
	void startConnect(int networkId) {
		boolean enabled = wifiManager.enableNetwork(networkId, true);
		wifiManager.saveConfiguration();
		if (!enabled) {
			Toast.makeText(this, R.string.toastFailed, Toast.LENGTH_SHORT).show();
			return;
		}
		wifiManager.reconnect();
		Toast.makeText(this, getString(R.string.status_connecting) + " " + hotspot.SSID,
				Toast.LENGTH_SHORT).show();
		finish();
	}

	void forget() {
		int networkId = savedConfig != null ? savedConfig.networkId : currentNetworkId;
		if (networkId != -1) {
			wifiManager.removeNetwork(networkId);
			wifiManager.saveConfiguration();
		}
		finish();
	}

	private WifiConfiguration findSavedConfig() {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs == null) {
			return null;
		}
		String ssid = quote(hotspot.SSID);
		for (WifiConfiguration config : configs) {
			if (ssid.equals(config.SSID)) {
				return config;
			}
		}
		return null;
	}

	private void setSecurity(WifiConfiguration config, String password) {
		switch (security) {
		case SECURITY_WEP:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			int length = password.length();
			// 40, 104 and 232 bit keys may be typed as hex digits.
			if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
				config.wepKeys[0] = password;
			} else {
				config.wepKeys[0] = quote(password);
			}
			config.wepTxKeyIndex = 0;
			break;
		case SECURITY_PSK:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			// A 64 hex digit key is the raw key; anything else is a passphrase.
			if (password.length() == 64 && password.matches("[0-9A-Fa-f]*")) {
				config.preSharedKey = password;
			} else {
				config.preSharedKey = quote(password);
			}
			break;
		case SECURITY_EAP:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
			if (Build.VERSION.SDK_INT >= 18) {
				config.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
				config.enterpriseConfig.setPassword(password);
			}
			break;
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
	}

	/** Checked in the order WEP, PSK, EAP, like the Wi-Fi list; none of them is open. */
	static int getSecurity(ScanResult result) {
		String capabilities = result.capabilities == null ? "" : result.capabilities;
		if (capabilities.contains("WEP")) {
			return SECURITY_WEP;
		} else if (capabilities.contains("PSK")) {
			return SECURITY_PSK;
		} else if (capabilities.contains("EAP")) {
			return SECURITY_EAP;
		}
		return SECURITY_NONE;
	}

	String getSecurityName(int type) {
		switch (type) {
		case SECURITY_WEP:
			return "WEP";
		case SECURITY_PSK:
			return "WPA/WPA2 PSK";
		case SECURITY_EAP:
			return "802.1x EAP";
		default:
			return getString(R.string.wifi_security_open);
		}
	}

	static String quote(String text) {
		return "\"" + text + "\"";
	}

	/** WifiInfo gives the address as an int with the first byte lowest. */
	static String formatIpAddress(int address) {
		return (address & 0xff) + "." + ((address >> 8) & 0xff) + "."
				+ ((address >> 16) & 0xff) + "." + ((address >> 24) & 0xff);
	}
}
