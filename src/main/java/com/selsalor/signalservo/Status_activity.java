/*
 * Shows cellular signal readings, serving and neighbour cell counts, the Wi-Fi connection and the
 * power-saving settings on one screen, and opens other screens from its buttons. onCreateView must
 * run first, because it looks up every view field, creates wifiHelper and wires the listeners that
 * the other methods rely on. onStart sends cmd 2 to the service action and registers two
 * receivers. onResume refreshes the settings and posts the two repeating tasks on handler, and
 * onPause removes them. onStop sends cmd 1 and unregisters the receivers, while Wi-Fi changes
 * arrive through WifiStateReceiver.
 */
package com.selsalor.signalservo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.CellInfoReader;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.WifiHelper;

import java.util.List;

public class Status_activity extends Fragment {
	/**
	 * Set from a resource string each time onCreateView runs. Because it is static, every instance
	 * shares the same value.
	 */
	static String defaultText=null;
	/**
	 * Public and static so other classes can read what the last mUpdateSignalInfo call parsed. It
	 * is true only when the network type field was exactly "LTE (4G)".
	 */
	public static boolean nw_l=false;
	public static boolean isGsmNetwork=false;
	/**
	 * Generation digit taken from the bracketed network mode, so "(3G)" gives 3. It stays 2 until
	 * mUpdateSignalInfo has parsed a mode.
	 */
	public static int nw_g=2;
	TextView stop_time, save_power, notice_text, save_power_sleep;
	ImageView mainSignalImage, secondSignalImage, bs_current, wifi_btn, mWifiSignalLevel, signal_help, wifi_help, savepower_help, statusImg;
	ImageView save_plan0,save_plan1,save_plan2,save_plan3;
	LinearLayout mainBox,bottomBar;
	RelativeLayout sc1,sc2,sc2b,sc3,spacerLeft,sc3b;
	/**
	 * A new receiver is created in each onStart and unregistered in onStop, so at most one is
	 * registered while the fragment is started.
	 */
	WifiStateReceiver wifiRx=null;
	Button lock_band_btn;
	ProgressBar progress;
	private WifiHelper wifiHelper;
	Button basestation_btn,bs_detail_btn,search_wifi_btn,savePowerBtn,wifi_diag_btn;
	TextView operatorText, phoneTypeText, networkNameText, networkModeText, serviceStateText, simStateText,
	mainSignalLabel, mainSignalText, secondSignalLabel, secondSignalText, neighborCountText, servingCountText,
	wifi_ssid, wifi_bssid, wifi_ip, wifi_rssi, status, wifi_status, wifi_speed, start_time;
	/**
	 * Created with the fragment, so its callbacks run on the looper of the thread that constructed
	 * it. cellCountRunnable and updateRunnable are both posted here.
	 */
	Handler handler=new Handler();
	/**
	 * Last Wi-Fi status text chosen by updateStatusText. It keeps its old value when a state has
	 * no mapping there.
	 */
	String mStatus=null;
	/**
	 * Last enable-state text chosen by mUpdateWifiState and shown in the status view.
	 */
	private String hintText=null;
	/**
	 * servstarted is reset to false by both onResume and startSignalService, and onCreateView
	 * clears serviceReady.
	 */
	boolean startupDone=false, servstarted=false, serviceReady=false, createdok=false;
	SignalReportHelper configHelper=new SignalReportHelper();
	View rootView=null;
	/**
	 * Display size in pixels, filled by layoutViews and used only to size the panels.
	 */
	private int scrW=0, scrH=0;
	String fcwu=null, fcwu1=null, snapshot=null, status_txt=null;
	private int mSignalLevel=0;
	/**
	 * Read from WifiManager in onStart, and afterwards changed only by mUpdateWifiState on the
	 * enabled and disabled states. The wifi button toggles against this value, not against the
	 * radio itself.
	 */
	boolean wifiEnabled=false;
	String signal=null, cachedInfo=null;
	boolean isEdtNull=false;
	// StatusRefreshTask keeps the stored Signal_data / Signal_MsgData strings here between reads.
	String signalData=null, signalMsgData=null;
	// The panel StatusRefreshTask shows once data arrives: rl_top1_left, which holds the spinner.
	View leftPanel=null;
	// The one-second refresh loop, posted on handler in onResume; onPause and the StopThread
	// broadcast (StatusBroadcastReceiver) remove it.
	Runnable updateRunnable = new StatusRefreshTask(this);
	/**
	 * Like wifiRx, this is a fresh instance per onStart, and onStop unregisters it.
	 */
	StatusBroadcastReceiver stopRx = null;

	/**
	 * Polls the cell list every 200 ms while createdok is true. onResume posts it once and onPause
	 * removes it, so each resume and pause pair keeps one chain running. When createdok is false
	 * the run returns without reposting, which ends the loop after onDestroy.
	 */
	Runnable cellCountRunnable = new Runnable() {
		public void run() {
			if(createdok){
				refreshCellCounts();
				handler.postDelayed(this, 200);
			}
		}
	};

	//get wifi security method
	private static int getSecurityType(ScanResult r) {
		// The checks run in this order, so a capabilities string naming both WEP and PSK yields 1.
		// PSK gives 2 and EAP gives 3, and 0 means none matched; updateWifiIcon only tests zero
		// against non-zero.
		if (r.capabilities.contains("WEP")) return 1;
		else if (r.capabilities.contains("PSK")) return 2;
		else if (r.capabilities.contains("EAP")) return 3;
		return 0;
	}

	/**
	 * Maps the detailed state to a status string. For scanning, connecting, obtaining an address
	 * and disconnected it also resets the signal drawable to level 4, while connected picks the
	 * icon from the scan results instead. Any state not listed leaves mStatus as it was, so the
	 * previous text is written again.
	 */
	void updateStatusText(NetworkInfo.DetailedState detailedState){
		if (detailedState == NetworkInfo.DetailedState.SCANNING) {
			this.mStatus = getResources().getString(2131165234);
			mWifiSignalLevel.getDrawable().setLevel(4);
		}else if (detailedState == NetworkInfo.DetailedState.CONNECTING) {
			this.mStatus = getResources().getString(2131165235);
			mWifiSignalLevel.getDrawable().setLevel(4);
		}else if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR){
			this.mStatus = getResources().getString(2131165236);
			mWifiSignalLevel.getDrawable().setLevel(4);
		}else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
			this.mStatus = getResources().getString(2131165237);
			updateWifiIcon();
		}else if (detailedState == NetworkInfo.DetailedState.DISCONNECTING) {
			this.mStatus = getResources().getString(2131165238);
		}else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
			this.mStatus = getResources().getString(2131165239);
			mWifiSignalLevel.getDrawable().setLevel(4);
		}else if (detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
			this.mStatus = getResources().getString(2131165240);
		}else if (detailedState == NetworkInfo.DetailedState.SUSPENDED) {
			this.mStatus = getResources().getString(2131165242);
		}else if (detailedState == NetworkInfo.DetailedState.IDLE) {
			this.mStatus = getResources().getString(2131165244);
		}else if (detailedState == NetworkInfo.DetailedState.FAILED) {
			this.mStatus = getResources().getString(2131165246);
		}
		// mStatus is still null if the first state received had no mapping, and the text view is
		// then left untouched.
		if ((this.mStatus == null) || ("".equals(this.mStatus)))
			return;
		wifi_status.setText(this.mStatus);
	}

	/**
	 * The int holds the IPv4 address lowest byte first, so each octet is masked out after
	 * successive 8-bit shifts. For example, 0x0100A8C0 gives 192.168.0.1. The 0xFF mask also drops
	 * the sign bits that >> copies in when the last octet is 128 or more.
	 */
	private String ipToString(int intip) {
		return (intip & 0xFF) + "." + ((intip >> 8) & 0xFF) + "."
			+ ((intip >> 16) & 0xFF) + "." + ((intip >> 24) & 0xFF);
	}

	/**
	 * Reads one key from the FIRSTINSTALLFILE preference group. onCreateView pairs it with
	 * saveFirstInstallValue so the first-run marker is written only while the key is absent.
	 */
	protected String getFirstInstallValue(String key) {
		return SignalReportHelper.getPrefString(getActivity(), "FIRSTINSTALLFILE",
				key);
	}

	/**
	 * Sizes the panels from the display in pixels, and must run after onCreateView has found sc1,
	 * sc2, sc2b, sc3 and spacerLeft.
	 */
	public void layoutViews() {
		DisplayMetrics dmp= new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmp);
		scrW=dmp.widthPixels;
		scrH=dmp.heightPixels;
		configHelper.pxToDp(getActivity(), scrW);
		configHelper.pxToDp(getActivity(), scrH);

		//linear layout
		int nw=0, nh=0;
		// Two panels share the width less 4 pixels, so on a 1080 x 1920 screen each one is 538
		// wide and 480 high.
		nw=(scrW-(int)Math.round(4*1f))/2;
		nh=scrH/4;

		LinearLayout.LayoutParams sc1Params = new LinearLayout.LayoutParams(nw, nh); // (width, height)
		sc1.setLayoutParams(sc1Params);

		LinearLayout.LayoutParams sc2Params = new LinearLayout.LayoutParams(nw, nh); // (width, height)
		sc2.setLayoutParams(sc2Params);

		int pxWidth=scrW;
		// Full width for both rows. At 1920 pixels high, sc2b gets 384 and sc3 gets 274 through
		// integer division.
		LinearLayout.LayoutParams sc2bParams = new LinearLayout.LayoutParams(pxWidth, scrH/5); // (width, height)
		sc2b.setLayoutParams(sc2bParams);

		LinearLayout.LayoutParams sc3Params = new LinearLayout.LayoutParams(pxWidth, scrH/7); // (width, height)
		sc3.setLayoutParams(sc3Params);

		//adjust for low deisity screens
		if (scrH < 481){
			// Screens at most 480 pixels high give sc2b a quarter of the height instead of a
			// fifth, so 480 becomes 120 rather than 96. On those screens sc3 and spacerLeft are
			// removed from the layout with GONE.
			LinearLayout.LayoutParams sc2bSmallParams = new LinearLayout.LayoutParams(pxWidth, scrH/4); // (width, height)
			sc2b.setLayoutParams(sc2bSmallParams);
			sc3.setVisibility(RelativeLayout.GONE);
			spacerLeft.setVisibility(RelativeLayout.GONE);
		}
	}

	/**
	 * wifiState is a WifiManager.WIFI_STATE_* value: 0 disabling, 1 disabled, 2 enabling, 3 enabled. Any
	 * other value keeps the previous hintText. Only states 1 and 3 change wifiEnabled.
	 */
	public void mUpdateWifiState(int wifiState) {
		// Only the enabled and disabled states change the button image. Only disabled also clears
		// the connection fields and resets the signal drawable to level 4.
		if (wifiState == WifiManager.WIFI_STATE_ENABLING){
			hintText = getResources().getString(2131165231);
		}else if (wifiState == WifiManager.WIFI_STATE_ENABLED){
			hintText = getResources().getString(2131165232);
			wifiEnabled=true;
			mSetWifiBtn(true);
		}else if (wifiState==WifiManager.WIFI_STATE_DISABLING){
			hintText = getResources().getString(2131165249);
		}else if (wifiState==WifiManager.WIFI_STATE_DISABLED){
			hintText = getResources().getString(2131165230);
			mSetWifiBtn(false);
			mUpdateWifiInfo(false);
			wifiEnabled=false;
			mWifiSignalLevel.getDrawable().setLevel(4);
		}
		// Before the first recognised state hintText is null, and the view then shows empty text.
		status.setText(hintText);
	}

	// sim_info fields are separated by '~', ssl_info fields by '&'
	public void mUpdateSignalInfo(Context ct, String ssl_info, String sim_info) {
		// A value such as "A~B~LTE (4G)~S-R" gives operator A, phone type B, network type "LTE
		// (4G)" and state "S-R". Any missing trailing field stays null.
		String[] infs=sim_info.split("~");
		String operatorName=null,phoneType=null,networkType=null, stateInfo=null;
		if (infs.length>=1) operatorName=infs[0];
		if (infs.length>=2) phoneType=infs[1];
		if (infs.length>=3) networkType=infs[2];
		if (infs.length>=4) stateInfo=infs[3];
		// Given "true&-95&-80&-70", gsmMode becomes "true" and the three numbers later parse to
		// gsmDbm -95, cdmaDbm -80 and evdoDbm -70.
		String[] sslinfs=ssl_info.split("&");
		String sl_m=null,sl_s1=null,sl_s2=null,gsmMode=null;
		if (sslinfs.length>=1) gsmMode=sslinfs[0];
		if (sslinfs.length>=2) sl_m=sslinfs[1];
		if (sslinfs.length>=3) sl_s1=sslinfs[2];
		if (sslinfs.length>=4) sl_s2=sslinfs[3];

		if("LTE (4G)".equals(networkType)){
			nw_l=true;
		}else{
			nw_l=false;
		}
		// Boolean.valueOf gives true only for "true", ignoring case. A null or any other text
		// counts as not GSM.
		isGsmNetwork=Boolean.valueOf(gsmMode);
		operatorText.setText(operatorName);
		phoneTypeText.setText(phoneType);
		// The network type must contain a space followed by a bracketed mode. For example, "LTE
		// (4G)" gives name "LTE", mode "(4G)", aa_m "4G" and nw_g 4. A null type, a missing mode
		// or a non-digit after the bracket throws an exception, and the update stops part way
		// through.
		String[] networkParts=networkType.split(" ");
		String nnn_v=null,nwm_v=null,srv_v=null,sim_v=null,aa_m=null;
		if (networkParts.length>=1) nnn_v=networkParts[0];
		if (networkParts.length>=2) nwm_v=networkParts[1];
		networkNameText.setText(nnn_v);
		networkModeText.setText(nwm_v);
		// strip the brackets around the network mode, its first digit is the generation
		aa_m=nwm_v.substring(1,nwm_v.length()-1);
		nw_g=Integer.parseInt(aa_m.substring(0, 1));

		// The fourth sim field is "<service state>-<SIM state>". Only the first two dash-separated
		// parts are shown.
		String[] stateParts=stateInfo.split("-");
		if (stateParts.length>=1) srv_v=stateParts[0];
		if (stateParts.length>=2) sim_v=stateParts[1];
		serviceStateText.setText(srv_v);
		simStateText.setText(sim_v);
		// All three dBm fields must parse as integers. A missing or non-numeric one throws
		// NumberFormatException after the text fields above have already changed.
		int gsmDbm=Integer.parseInt(sl_m);
		int cdmaDbm=Integer.parseInt(sl_s1);
		int evdoDbm=Integer.parseInt(sl_s2);
		// On LTE both gauges show. The main value is gsmDbm and the second is cdmaDbm, labelled "2G:"
		// or "1X:" depending on isGsmNetwork.
		if(nw_l){
			// The second gauge is made visible again here because the non-LTE GSM branch hides it.
			secondSignalLabel.setVisibility(ImageView.VISIBLE);
			secondSignalText.setVisibility(ImageView.VISIBLE);
			secondSignalImage.setVisibility(ImageView.VISIBLE);
			mainSignalImage.setImageDrawable(getResources().getDrawable(
					2130837717));
			secondSignalImage.setImageDrawable(getResources().getDrawable(
					2130837716));
			if (isGsmNetwork) {
				// The main label carries the generation text, for example "4G:".
				mainSignalLabel.setText(aa_m+":");
				secondSignalLabel.setText("2G:");
			}else{
				mainSignalLabel.setText(aa_m+":");
				secondSignalLabel.setText("1X:");
			}
			// Drawable levels and mSignalLevel take the absolute dBm value, so -95 dBm becomes
			// level 95. mSignalLevel always follows whichever value fills the main gauge.
			mSignalLevel = Math.abs(gsmDbm);
			mainSignalImage.getDrawable().setLevel(Math.abs(gsmDbm));
			secondSignalImage.getDrawable().setLevel(Math.abs(cdmaDbm));
			mainSignalText.setText(String.valueOf(gsmDbm)+"dbm"+
					configHelper.getSignalLevelText(ct,nw_l, Math.abs(gsmDbm)));
			secondSignalText.setText(String.valueOf(cdmaDbm)+"dbm"+
					configHelper.getSignalLevelText(ct,nw_l, Math.abs(cdmaDbm)));
		}else {
			// Outside LTE both gauges use the same drawable, which replaces the different main
			// drawable an earlier LTE call set.
			mainSignalImage.setImageDrawable(getResources().getDrawable(
					2130837716));
			secondSignalImage.setImageDrawable(getResources().getDrawable(
					2130837716));
			// Without LTE but with isGsmNetwork, only gsmDbm is shown. Otherwise the "1X:"/"3G:" pair
			// uses cdmaDbm and evdoDbm, and gsmDbm is ignored.
			if (isGsmNetwork) {
				secondSignalLabel.setVisibility(ImageView.INVISIBLE);
				secondSignalText.setVisibility(ImageView.INVISIBLE);
				secondSignalImage.setVisibility(ImageView.INVISIBLE);
				mainSignalLabel.setText(aa_m+":");
				mSignalLevel=Math.abs(gsmDbm);
				mainSignalImage.getDrawable().setLevel(Math.abs(gsmDbm));
				mainSignalText.setText(String.valueOf(gsmDbm)+"dbm"+
						configHelper.getSignalLevelText(ct, nw_l, Math.abs(gsmDbm)));
			}else {
				secondSignalLabel.setVisibility(ImageView.VISIBLE);
				secondSignalText.setVisibility(ImageView.VISIBLE);
				secondSignalImage.setVisibility(ImageView.VISIBLE);
				mainSignalLabel.setText("1X:");
				secondSignalLabel.setText("3G:");
				mSignalLevel=Math.abs(cdmaDbm);
				mainSignalImage.getDrawable().setLevel(Math.abs(cdmaDbm));
				secondSignalImage.getDrawable().setLevel(Math.abs(evdoDbm));
				mainSignalText.setText(String.valueOf(cdmaDbm)+"dbm"+
						configHelper.getSignalLevelText(ct, nw_l, Math.abs(cdmaDbm)));
				secondSignalText.setText(String.valueOf(evdoDbm)+"dbm"+
						configHelper.getSignalLevelText(ct, nw_l, Math.abs(evdoDbm)));
			}
		}
	}

	/**
	 * Writes to the same FIRSTINSTALLFILE group that getFirstInstallValue reads.
	 */
	protected void saveFirstInstallValue(String key, String value) {
		// 以键值对的方式保存在指定位置中
		SignalReportHelper.savePrefString(getActivity(), "FIRSTINSTALLFILE", key, value);
	}

	/**
	 * Only swaps the button image and redraws it. It does not change wifiEnabled.
	 */
	public void mSetWifiBtn(boolean status) {
		if (status) {
			wifi_btn.setImageDrawable(getResources().getDrawable(2130837578));
		} else {
			wifi_btn.setImageDrawable(getResources().getDrawable(2130837577));
		}
		wifi_btn.invalidate();
	}

	public void refreshSavePowerInfo() {
		String varName = "iSavePower";
		// Values are stored as strings, and a missing one counts as 0. Only 1 selects the other
		// suffix string, and a stored value that is not an integer throws NumberFormatException.
		String sv_p_str=SignalReportHelper.loadVariable(rootView.getContext(), varName);
		int sv_p=0;
		if (sv_p_str!=null) {
			sv_p =Integer.parseInt(sv_p_str);
		}
		if (sv_p == 1){
			save_power.setText(getResources().getString(2131165323)+" - "+getResources().getString(2131165343));
		}else{
			save_power.setText(getResources().getString(2131165323)+" - "+getResources().getString(2131165344));
		}
		varName = "iSavePowerSleep";
		sv_p_str=SignalReportHelper.loadVariable(rootView.getContext(), varName);
		sv_p=0;
		if (sv_p_str!=null) sv_p =Integer.parseInt(sv_p_str);
		if (sv_p == 1){
			save_power_sleep.setText(getResources().getString(2131165352)+" - "+getResources().getString(2131165343));
		}else{
			save_power_sleep.setText(getResources().getString(2131165352)+" - "+getResources().getString(2131165344));
		}

		//show start stop time
		varName = "lStartTime";
		String svtime = SignalReportHelper.loadVariable(rootView.getContext(), varName);
		// When no start time is stored, or it is empty, "21:00" is shown and saved so later reads
		// find a value. The stop time below falls back to "6:00" in the same way.
		if ((svtime!=null)&&(!"".equals(svtime))){
			svtime = configHelper.padTime(svtime);
			start_time.setText(svtime);
		}else{
			svtime = configHelper.padTime("21:00");
			start_time.setText(svtime);
			SignalReportHelper.saveVariable(rootView.getContext(), varName, "21:00");
		}
		varName = "lStopTime";
		svtime = SignalReportHelper.loadVariable(rootView.getContext(), varName);
		if ((svtime!=null)&&(!"".equals(svtime))){
			svtime = configHelper.padTime(svtime);
			stop_time.setText(svtime);
		}else{
			svtime = configHelper.padTime("6:00");
			stop_time.setText(svtime);
			SignalReportHelper.saveVariable(rootView.getContext(), varName, "6:00");
		}

		String savePlan = null;

		// Plan 0 switches image only on "2", while plans 1 to 3 switch only on "1". Any other
		// stored value, including null, shows the second drawable.
		savePlan = SignalReportHelper.loadVariable(rootView.getContext(), "SavePlan0");
		if ("2".equals(savePlan)){
			save_plan0.setImageDrawable(getResources().getDrawable(2130837509));
		}else{
			save_plan0.setImageDrawable(getResources().getDrawable(2130837510));
		}

		savePlan = SignalReportHelper.loadVariable(rootView.getContext(), "SavePlan1");
		if ("1".equals(savePlan)){
			save_plan1.setImageDrawable(getResources().getDrawable(2130838088));
		}else{
			save_plan1.setImageDrawable(getResources().getDrawable(2130838087));
		}

		savePlan = SignalReportHelper.loadVariable(rootView.getContext(), "SavePlan2");
		if ("1".equals(savePlan)){
			save_plan2.setImageDrawable(getResources().getDrawable(2130837595));
		}else{
			save_plan2.setImageDrawable(getResources().getDrawable(2130837594));
		}

		savePlan = SignalReportHelper.loadVariable(rootView.getContext(), "SavePlan3");
		if ("1".equals(savePlan)){
			save_plan3.setImageDrawable(getResources().getDrawable(2130837537));
		}else{
			save_plan3.setImageDrawable(getResources().getDrawable(2130837536));
		}

	}

	/**
	 * The button image changes only if the helper call returns without throwing. wifiEnabled is
	 * updated later by mUpdateWifiState when the state broadcast arrives, so taps made before then
	 * send the same request again.
	 */
	public void setWifiEnabled(boolean status) {
		try {
			if (status){
				wifiHelper.enableWifi();
			}else{
				wifiHelper.disableWifi();
			}
			mSetWifiBtn(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts SSService, fills the six network fields with the placeholder string and adds the
	 * spinner while data is awaited. Any exception thrown along the way is dropped without a log.
	 */
	public void startSignalService(){
		try{
			Intent intent = new Intent(getActivity(), SSService.class);
			getActivity().startService(intent);
			servstarted=false;
			String n_infor=getResources().getString(2131165628);
			operatorText.setText(n_infor);
			phoneTypeText.setText(n_infor);
			networkNameText.setText(n_infor);
			networkModeText.setText(n_infor);
			serviceStateText.setText(n_infor);
			simStateText.setText(n_infor);
			showProgress();
		}catch (Exception ex){}
	}

	//update wifi info
	public void mUpdateWifiInfo(boolean status) {
		// When true, it reads the current connection from WifiManager and sets the drawable from
		// rssiToLevel with 4 levels. When false, it clears the five fields and shows the same
		// status string updateStatusText uses for DISCONNECTED.
		if (status) {
			WifiManager wf = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
			int rssi = wf.getConnectionInfo().getRssi();
			// The SSID appears exactly as WifiInfo returns it, which for UTF-8 names includes
			// surrounding quotes.
			wifi_ssid.setText(String.valueOf(wf.getConnectionInfo().getSSID()));
			wifi_bssid.setText(wf.getConnectionInfo().getBSSID());
			wifi_ip.setText(ipToString(wf.getConnectionInfo().getIpAddress()));
			wifi_rssi.setText(String.valueOf(rssi));
			int speed = wf.getConnectionInfo().getLinkSpeed();
			String units = WifiInfo.LINK_SPEED_UNITS;
			String value = String.valueOf(speed);
			wifi_speed.setText(value + " " + units);
			mWifiSignalLevel.getDrawable().setLevel(configHelper.rssiToLevel(rssi, 4));
		}else {
			wifi_ssid.setText("");
			wifi_bssid.setText("");
			wifi_ip.setText("");
			wifi_rssi.setText("");
			wifi_speed.setText("");
			wifi_status.setText(getResources().getString(2131165239));
		}
	}

	/**
	 * Creates the large spinner and centres it in sc1. Later calls do nothing while progress is
	 * non-null, so a second spinner is never stacked on the first.
	 */
	public void showProgress(){
		if (progress == null){
			progress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			progress.setLayoutParams(params);
			sc1.addView(progress);
		}
	}

	/**
	 * Broadcasts cmd 2 to the service action. onStart calls this, and onStop sends cmd 1 to the
	 * same action.
	 */
	public void UPSigInfor() {
		Intent intent = new Intent();
		intent.setAction("com.selsalor.signalservo.SSService");
		intent.putExtra("cmd", 2);
		//Send Broadcast
		rootView.getContext().sendBroadcast(intent);
	}

	// warnning dialog
	public void showWarningDialog() {
		// Only the exact substrings "samsung" and "SAMSUNG" pick the second message. Its positive
		// button tries the Samsung service mode first; the other one opens the radio settings.
		if ((Build.BRAND.indexOf("samsung")==-1)&&(Build.BRAND.indexOf("SAMSUNG")==-1)){
			// The message here depends on isGsmNetwork, so it reflects the last mUpdateSignalInfo
			// call. The positive button wraps RadioInfoDialogListener in RadioInfoSettingsOpener.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			if (isGsmNetwork) {
				builder.setMessage(2131165630);
			} else {
				builder.setMessage(2131165631);
			}
			builder.setTitle(2131165502);
			builder.setPositiveButton(2131165503,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							new RadioInfoSettingsOpener(new RadioInfoDialogListener(Status_activity.this)).onClick(dialog, which);
						}
					});
			builder.setNegativeButton(2131165505,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							new StatusDialogDismissListener(Status_activity.this).onClick(dialog, which);
						}
					});
			builder.create().show();
		}else{
			// This branch uses the bare RadioInfoDialogListener and StatusDismissListener instead
			// of the wrapped listener and StatusDialogDismissListener above.
			AlertDialog.Builder ssBuilder = new AlertDialog.Builder(getActivity());
			ssBuilder.setMessage(2131165639);
			ssBuilder.setTitle(2131165502);
			ssBuilder.setPositiveButton(2131165503,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							new RadioInfoDialogListener(Status_activity.this).onClick(dialog, which);
						}
					});
			ssBuilder.setNegativeButton(2131165505,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							new StatusDismissListener(Status_activity.this).onClick(dialog, which);
						}
					});
			ssBuilder.create().show();
		}
	}

	// serving cell plus the number of neighbouring cells
	public void refreshCellCounts() {
		// The first entry counts as the serving cell and the rest as neighbours, so five entries
		// show 1 and 4. A null or empty list, or any exception from the reader, shows 0 and 0.
		List<?> cells;
		try {
			cells = CellInfoReader.readCellInfos(rootView.getContext());
		} catch (Exception e) {
			e.printStackTrace();
			cells = null;
		}
		if (cells != null && cells.size() != 0) {
			servingCountText.setText("1");
			neighborCountText.setText(String.valueOf(cells.size() - 1));
		} else {
			neighborCountText.setText("0");
			servingCountText.setText("0");
		}
	}

	/**
	 * Each launcher here and below adds FLAG_ACTIVITY_NEW_TASK before starting its screen.
	 */
	public void openWifiList() {
		Intent wifiListIntent = new Intent();
		wifiListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		wifiListIntent.setClass(getActivity(), wifi_list_activity.class);
		startActivity(wifiListIntent);
	}

	public void openWifiDiag() {
		Intent wifiDiagIntent = new Intent();
		wifiDiagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		wifiDiagIntent.setClass(getActivity(), WifiDiag_activity.class);
		startActivity(wifiDiagIntent);
	}

	public void openCelltowerList() {
		Intent celltowerListIntent = new Intent();
		celltowerListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// mSignalLevel is 0 until mUpdateSignalInfo has run once.
		celltowerListIntent.putExtra("SignalMsgInfo", mSignalLevel);
		celltowerListIntent.setClass(getActivity(), Celltower_list_activity.class);
		startActivity(celltowerListIntent);
	}

	public void showSignalHelp() {
		// Joins three resource strings into the form "a-b&c" for the AlertMsgInfo extra. The two
		// help methods below build the same form, sharing the middle string but using a different
		// first and last one.
		String alertMsg = getResources().getString(2131165198)+"-"+getResources().getString(2131165207)+"&"+getResources().getString(2131165194);
		Intent alertIntent = new Intent();
		alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		alertIntent.putExtra("AlertMsgInfo", alertMsg);
		alertIntent.setClass(getActivity(), alert_activity.class);
		startActivity(alertIntent);
	}

	public void showWifiHelp(){
		String alertMsg = getResources().getString(2131165200)+"-"+getResources().getString(2131165207)+"&"+getResources().getString(2131165291);
		Intent alertIntent = new Intent();
		alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		alertIntent.putExtra("AlertMsgInfo", alertMsg);
		alertIntent.setClass(getActivity(), alert_activity.class);
		startActivity(alertIntent);
	}
	//show save-power help
	public void showSavePowerHelp() {
		String alertMsg = getResources().getString(2131165202)+"-"+getResources().getString(2131165207)+"&"+getResources().getString(2131165346);
		Intent alertIntent = new Intent();
		alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		alertIntent.putExtra("AlertMsgInfo", alertMsg);
		alertIntent.setClass(getActivity(), alert_activity.class);
		startActivity(alertIntent);
	}

	public void updateWifiIcon(){
		// Looks for the scan result whose BSSID matches the current connection and picks the icon
		// by whether it reports WEP, PSK or EAP. If nothing matches, including when there is no
		// connection, the icon stays as it was.
		WifiManager wf = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		String bssid=wf.getConnectionInfo().getBSSID();
		List<ScanResult> results=wf.getScanResults();
		for(ScanResult result:results){
			if(result.BSSID.equals(bssid)){
				int securityType=getSecurityType(result);
				if (securityType!=0)
					mWifiSignalLevel.setImageDrawable(getResources().getDrawable(2130838092));
				else
					mWifiSignalLevel.setImageDrawable(getResources().getDrawable(2130838091));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Log.i("i", " Fragment 执行onCreateView");
		// Inflated without a parent, and the returned view becomes rootView, whose Context later
		// methods use.
		rootView=inflater.inflate(2130903080,null,false);

		serviceReady=false;
		isEdtNull=false;
		defaultText = getResources().getString(2131165628);
		lock_band_btn = (Button) rootView.findViewById(2131100030);
		basestation_btn = (Button) rootView.findViewById(2131100034);
		bs_detail_btn = (Button) rootView.findViewById(2131100035);
		search_wifi_btn = (Button) rootView.findViewById(2131100043);
		savePowerBtn = (Button) rootView.findViewById(2131100057);
		wifi_diag_btn = (Button) rootView.findViewById(2131100042);
		operatorText = (TextView) rootView.findViewById(2131100018);
		phoneTypeText = (TextView) rootView.findViewById(2131100017);
		networkNameText = (TextView) rootView.findViewById(2131100025);
		networkModeText = (TextView) rootView.findViewById(2131100026);
		serviceStateText = (TextView) rootView.findViewById(2131100027);
		simStateText = (TextView) rootView.findViewById(2131100028);
		mainSignalLabel = (TextView) rootView.findViewById(2131100019);
		mainSignalText = (TextView) rootView.findViewById(2131100024);
		secondSignalLabel = (TextView) rootView.findViewById(2131100023);
		secondSignalText = (TextView) rootView.findViewById(2131100022);
		neighborCountText = (TextView) rootView.findViewById(2131100032);
		servingCountText = (TextView) rootView.findViewById(2131100036);
		wifi_ssid = (TextView) rootView.findViewById(2131100045);
		wifi_bssid = (TextView) rootView.findViewById(2131100046);
		wifi_ip = (TextView) rootView.findViewById(2131100047);
		wifi_rssi = (TextView) rootView.findViewById(2131099760);
		status = (TextView) rootView.findViewById(2131100049);
		wifi_status = (TextView) rootView.findViewById(2131100050);
		wifi_speed = (TextView) rootView.findViewById(2131100051);
		mainSignalImage = (ImageView) rootView.findViewById(2131100021);
		secondSignalImage = (ImageView) rootView.findViewById(2131100029);
		signal_help = (ImageView) rootView.findViewById(2131100014);
		wifi_help = (ImageView) rootView.findViewById(2131100040);
		savepower_help = (ImageView) rootView.findViewById(2131100053);
		start_time = (TextView) rootView.findViewById(2131099948);
		stop_time = (TextView) rootView.findViewById(2131099952);
		save_power = (TextView) rootView.findViewById(2131100055);
		save_power_sleep = (TextView) rootView.findViewById(2131100056);
		bs_current = (ImageView) rootView.findViewById(2131100037);
		wifi_btn = (ImageView) rootView.findViewById(2131100044);
		mWifiSignalLevel = (ImageView) rootView.findViewById(2131100048);
		statusImg  = (ImageView) rootView.findViewById(2131100063);
		notice_text  = (TextView) rootView.findViewById(2131100064);
		save_plan0 = (ImageView) rootView.findViewById(2131100058);
		save_plan1 = (ImageView) rootView.findViewById(2131100059);
		save_plan2 = (ImageView) rootView.findViewById(2131100060);
		save_plan3 = (ImageView) rootView.findViewById(2131100061);
		mainBox = (LinearLayout) rootView.findViewById(2131100011);
		bottomBar = (LinearLayout) rootView.findViewById(2131100065);
		sc1 = (RelativeLayout) rootView.findViewById(2131100016);
		sc2 = (RelativeLayout) rootView.findViewById(2131100031);
		sc2b = (RelativeLayout) rootView.findViewById(2131100041);
		spacerLeft = (RelativeLayout) rootView.findViewById(2131100052);
		sc3 = (RelativeLayout) rootView.findViewById(2131100054);
		sc3b = (RelativeLayout) rootView.findViewById(2131100062);
		// leftPanel is the same object as sc1, which is where showProgress adds the spinner.
		leftPanel = sc1;

		// setWifiEnabled calls this helper, so the wifi button can act only once this has run.
		wifiHelper = new WifiHelper(getActivity());

		// cellCountRunnable does nothing until this is true, and onDestroy clears it again.
		createdok = true;
		//show advertis
		if (!configHelper.isFcLimitReached(getActivity())){
			// While isFcLimitReached returns false, the notice shows HTML with two links, made
			// clickable by the movement method set below. Otherwise a plain resource string
			// replaces it.
			notice_text.setText(Html.fromHtml("官群:<font color=\"#E1FFBF\">&nbsp;<a href=\"http://shang.qq" +
					".com/wpa/qunwpa?idkey=YOUR_GROUP_IDKEY\">000000000</a></font>&nbsp;&nbsp;官网:" +
					"<font color=\"#E1FFBF\">&nbsp;<a href=\"http://www" +
					".app-home.example\">www.app-home.example</a></font>"));

			notice_text.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			notice_text.setText(getResources().getString(2131165618));
		}

		// Layout and text scaling come after every view lookup because both read those fields.
		layoutViews();
		SignalReportHelper.scaleTextSizes(rootView.getContext(), mainBox);
		SignalReportHelper.checkRateDialog(getActivity());

		lock_band_btn.setOnClickListener(new LockBandClickListener(this));
		signal_help.setOnTouchListener(new SignalHelpTouchListener(this));
		wifi_help.setOnTouchListener(new WifiHelpTouchListener(this));
		savepower_help.setOnTouchListener(new SavePowerHelpTouchListener(this));
		// This touch listener consumes every event and acts only on ACTION_UP, so one tap fires
		// the action once.
		wifi_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()){
					case(MotionEvent.ACTION_UP):
						setWifiEnabled(!wifiEnabled);
						break;
				}
				return true;
			}
		});
		bs_current.setOnTouchListener(new BaseStationTouchListener(this));
		basestation_btn.setOnClickListener(new BaseStationRefreshClickListener(this));
		bs_detail_btn.setOnClickListener(new BaseStationDetailClickListener(this));
		search_wifi_btn.setOnClickListener(new WifiDetailClickListener(this));
		wifi_diag_btn.setOnClickListener(new WifiDiagnosisClickListener(this));
		savePowerBtn.setOnClickListener(new MenuSignalPowerClickListener(this));

		// The marker is written only when the key is absent, so later view creations leave the
		// stored "RUNNING" alone.
		String firstInstall = getFirstInstallValue("sFirstInstallStr");
		if(firstInstall == null){
			saveFirstInstallValue("sFirstInstallStr", "RUNNING");
		}
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops cellCountRunnable from reposting even if a run is still queued on handler.
		createdok = false;
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(rootView.getContext());
		// Both loops are removed here because onResume posts them again. Without this, the next
		// resume would run two chains of each.
		handler.removeCallbacks(cellCountRunnable);
		handler.removeCallbacks(updateRunnable);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the stored settings on every resume, so values saved while this screen was
		// hidden are shown.
		refreshSavePowerInfo();
		handler.post(cellCountRunnable);
		handler.post(updateRunnable);
		servstarted=false;
		StatService.onResume(rootView.getContext());
	}

	@Override
	public void onStart() {
		// Sends cmd 2 before the framework start work, then registers wifiRx and stopRx. Both
		// receivers listen for the Status_activity action, which wifiRx ignores.
		UPSigInfor();
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selsalor.signalservo.Status_activity");
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction("networkInfo");
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
		//Wifi
		wifiRx = new WifiStateReceiver();
		getActivity().registerReceiver(wifiRx, filter);
		stopRx = new StatusBroadcastReceiver(this);
		getActivity().registerReceiver(stopRx, new IntentFilter("com.selsalor.signalservo.Status_activity"));
		// Read directly so the button matches the radio before any broadcast is handled. The
		// connection fields start cleared until a network state broadcast fills them.
		wifiEnabled=((WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
		mSetWifiBtn(wifiEnabled);
		mUpdateWifiInfo(false);
	}
	@Override
	public void onStop() {
		super.onStop();
		// cmd 1 goes out on every stop. The receivers created in onStart are unregistered here so
		// the next onStart's new ones do not stack on top of them.
		Intent intent = new Intent();
		intent.setAction("com.selsalor.signalservo.SSService");
		intent.putExtra("cmd", 1);
		getActivity().sendBroadcast(intent);
		getActivity().unregisterReceiver(wifiRx);
		getActivity().unregisterReceiver(stopRx);
	}

	/**
	 * Handles three Wi-Fi actions and ignores the other actions in the filter, namely
	 * "networkInfo", the supplicant change and the Status_activity action.
	 */
	public class WifiStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				// A missing extra defaults to 0, which mUpdateWifiState treats as disabling.
				mUpdateWifiState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
			}else if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				// The NetworkInfo is read under the "networkInfo" key. The connection fields are
				// filled only when it reports connected and are cleared otherwise.
				NetworkInfo info = intent.getParcelableExtra("networkInfo");
				if (info != null) {
					updateStatusText(info.getDetailedState());
					mUpdateWifiInfo(info.isConnected());
				}
			}else if(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
				updateWifiIcon();
			}
		}
	}
	}
