/*
 * Wi-Fi channel diagnosis dialog. onCreate sizes the window and starts a worker thread that calls
 * scanWifi up to five times, stopping early once a connected pass sets scanState to 1. Each
 * connected pass scans three times and keeps the largest result list. It then finds the band and
 * channel of the access point it is connected to, marks the channel of every other access point
 * together with its neighbours, and reports the used, adjacent and free channels. The worker never
 * touches views itself: sendInfo wraps each line in a Bundle and messageHandler appends it to the
 * log, while toasts go through runOnUiThread.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class WifiDiag_activity extends Activity {
	private EditText logView;
	private Button startButton;
	private Button cancelButton;
	/**
	 * Started at the end of onCreate and interrupted in onDestroy. The interrupt only cuts the
	 * worker's sleeps short; it does not stop the loop.
	 */
	private Thread workerThread;
	ImageView icon;
	ProgressBar progressBar;
	// wifi扫描的状态记数
	public int scanState = 0;
	
	// wifi扫描的计数
	public int scanCount = 0;
	
	/**
	 * Supplies the channel arithmetic used below (channelFromFrequency, frequencyIndex,
	 * indexOf5GChannel and channelNumbers5) and addToVariable for WIFIZDState.
	 */
	SignalReportHelper configHelper = new SignalReportHelper();

	// 信息传递的Handler
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message carries a single log line, stored under infoStr by sendInfo.
			Bundle bundle = msg.getData();
			String info = bundle.getString("infoStr");
			appendLog(info);
			
		}
	};

	// Wifi诊断的主工作任务
	Runnable workerTask = new Runnable() {

		public void run() {
			// 1 检查是否连接了wifi网络
			// 2 如果连接了网络，就开始扫描wifi设备，超过5次后退出
			// 3. 如果需要停止，就设置scanState的值

			do {
				// When Wi-Fi is off or not connected, the pass leaves scanState at 0 and only
				// shows a toast, so the loop retries. Those branches have no sleeps, so five such
				// passes run back to back.
				scanWifi();
				scanCount++;
			} while ((scanState != 1) && (scanCount < 5));

		}
	};
	
	/**
	 * An interrupt ends this sleep and, kept set, every later one at once; the caller carries on,
	 * so an interrupted pass finishes without its pauses.
	 */
	private void sleepMillis(int milliSecond)
	{
		try {
			Thread.sleep(milliSecond);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	void appendLog(String content)
	{
		// The timestamp holds only minutes, seconds and milliseconds, for example 07:42:315, which
		// is enough to order the lines of one run.
		SimpleDateFormat timeFormat=new SimpleDateFormat("mm:ss:SSS");    
	    String time=timeFormat.format(new Date());    
	    // The whole log is rebuilt into one string on every call. trim strips the leading newline
	    // that the first entry leaves behind once the next entry is appended.
	    String curLog = logView.getText().toString().trim();
    	curLog += "\n[" + time + "]: " + content;
    	logView.setText(curLog);
    	logView.refreshDrawableState();
	}
	
	private void sendInfo(String info)
	{
    	Bundle bundle = new Bundle();
    	bundle.putString("infoStr", info);
    	Message message = new Message();
    	message.setData(bundle);
    	// Posting the line instead of writing to logView keeps view updates off the worker thread,
    	// because scanWifi runs on the worker.
    	messageHandler.sendMessage(message);
	}
	public void scanWifi() {
		// 1.检查wifi是否打开
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			String openWifi = getResources().getString(R.string.openwifi);
			runOnUiThread(new Runnable() { public void run() {
			Toast.makeText(getApplicationContext(), openWifi, Toast.LENGTH_SHORT).show();
			}});
		} else {

			ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			State wifiState = wifiNetworkInfo.getState();

			// 开始扫描

			if (State.CONNECTED == wifiState) {
				// This pass diagnoses: the worker stops after it.
				scanState = 1;

				List<ScanResult> firstScanResult, secondScanResult, thirdScanResult;
				List<ScanResult> maxScanResult;
				
				// 连接网络，开始扫描
				// 分别扫描3次
				// 获取第1次扫描结果
				sleepMillis(300);
				// startScan only requests a scan, so each getScanResults call returns whatever
				// list the system holds at that moment. Taking the largest of three lists makes up
				// for a list that comes back short.
				sendInfo(getResources().getString(R.string.wifi_Scan));
				
				wifiManager.startScan();
				firstScanResult = wifiManager.getScanResults();

				// 获取第2次扫描结果
				sleepMillis(300);
				sendInfo(getResources().getString(R.string.wifi_Scan_finish));
				wifiManager.startScan();
				secondScanResult = wifiManager.getScanResults();
				
				// 获取第3次扫描结果
				sleepMillis(300);
				sendInfo(getResources().getString(2131165317));
				wifiManager.startScan();
				thirdScanResult = wifiManager.getScanResults();
				
				// 取结果最多的那次扫描结果
				if (firstScanResult.size() >= secondScanResult.size()) {
					if (firstScanResult.size() >= thirdScanResult.size())
					{
						maxScanResult = firstScanResult;
					} else {
						maxScanResult = thirdScanResult;
					}
				} else {
					if (secondScanResult.size() >= thirdScanResult.size())
					{
						maxScanResult = secondScanResult;
					} else {
						maxScanResult = thirdScanResult;
					}
				}
				
				// 获取当前连接的BSSID，然后获取自身频段、信道信息
				WifiInfo connWifiInfo = wifiManager.getConnectionInfo();
				// If this BSSID is missing from the chosen list, ownWave stays null and ownChannel
				// stays 0, and the summary is formatted with those values.
				String ownBssid = connWifiInfo.getBSSID();
				
				boolean is5G = false;
				int ownChannel = 0;
				String ownWave = null;
				
				for (ScanResult scanResult : maxScanResult) {
					// If several entries match the BSSID, the last one decides the band and
					// channel.
					if (scanResult.BSSID.equals(ownBssid)) {
						int frequency = scanResult.frequency;
						// Integer division by 1000 gives the band in gigahertz. For example, 5180
						// MHz gives 5 and takes the 5G branch, while 2437 MHz gives 2; every value
						// other than 5 takes the 2.4G branch.
						if (frequency / 1000 == 5)
						{
							is5G = true;
							ownChannel = configHelper.channelFromFrequency(frequency);
							ownWave = "5G";
						}else {
							is5G = false;
							ownChannel = configHelper.frequencyIndex(frequency);
							ownWave = "2.4G";
						}
					}
				}
				
				String ownSummary = String.format(getResources().getString(R.string.wifi_summary), ownWave, String.valueOf(ownChannel));
				sleepMillis(300);
				sendInfo(ownSummary);
				
				 // channelMarks5G has 25 slots, indexed by indexOf5GChannel. channelMarks24G has 14 slots, one
				 // per 2.4G channel 1 to 14. Marks are 0 for free, 1 for used by another router
				 // and 2 for adjacent to a used channel.
				 ArrayList<Integer> channelMarks5G = new ArrayList<Integer>(Arrays.asList(0, 
	            		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	            		0, 0, 0, 0, 0, 0, 0, 0));
	            ArrayList<Integer> channelMarks24G = new ArrayList<Integer>(Arrays.asList(0, 
	            		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
	            
	            // scan all the other router of the status
	            for (ScanResult scanResult : maxScanResult) {
	    			if (!scanResult.BSSID.equals(ownBssid)) {
	    				int frequency = scanResult.frequency;
						if (frequency / 1000 == 5)
						{
							int freChannel = configHelper.channelFromFrequency(frequency);
							int freIndex = configHelper.indexOf5GChannel(freChannel);
							
							// A channel that indexOf5GChannel does not recognise returns -1 and is
							// skipped, so it is never marked.
							if (freIndex != -1)
							{
								// A 1 always overwrites the slot, while a neighbour becomes 2 only
								// if it is not already 1. A used channel is therefore never
								// downgraded to adjacent, whatever the order of the scan results.
								channelMarks5G.set(freIndex, 1);
								
								// adjacent channel
								if (freIndex >= 1 && channelMarks5G.get(freIndex - 1) != 1) {
									channelMarks5G.set(freIndex - 1, 2);
								}
								// The check freIndex <= 23 keeps freIndex + 1 inside the 25 slots,
								// so slot 24 has no right neighbour.
								if (freIndex <= 23 && channelMarks5G.get(freIndex + 1) != 1)
								{
									channelMarks5G.set(freIndex + 1, 2);
								}
							}
						} else {
							int freChannel = configHelper.frequencyIndex(frequency);
							// Channel n uses slot n - 1. For example, channel 6 fills slot 5 and
							// marks slots 4 and 6 as adjacent. A channel below 1 gives a negative
							// slot and is skipped.
							int freIndex = freChannel - 1;
							
							if (freIndex >= 0)
							{
								channelMarks24G.set(freIndex, 1);
								
								// adjacent channel on the same frequency
								if (freIndex >= 1 && channelMarks24G.get(freIndex - 1) != 1) {
									channelMarks24G.set(freIndex - 1, 2);
								}
								// The check freIndex <= 12 keeps the right neighbour inside the 14
								// slots, so slot 13 (channel 14) has none.
								if (freIndex <= 12 && channelMarks24G.get(freIndex + 1) != 1)
								{
									channelMarks24G.set(freIndex + 1, 2);
								}
							}
						}
					}
				}
	            // 推荐信道
	            sleepMillis(1000);
	            sendInfo(getResources().getString(R.string.wifi_tui));
	            
	            // The three lists start empty. A kind of channel with no entries passes an empty
	            // string to the final format.
	            String usedChannelStr = "";
	            String adjacentChannelStr = "";
	            String freeChannelStr = "";
	            
	            String summaryStr = null;
	            
	            if (!is5G)
	            {
	            	// 主要是以2.4G的频率为主
	            	if (ownChannel > 0 && channelMarks24G.get(ownChannel - 1) == 0)
	            	{
	            		// 自身信道上没有其它路由器，就直接退出
	            		sendInfo(getResources().getString(R.string.wifi_yunxing));
	            		// Returning early skips the channel lists and the WIFIZDState update.
	            		// scanState is already 1, so the worker loop still ends after this pass.
	            		return;
	            	} else {
	            		sendInfo(getResources().getString(R.string.wifi_icon_b));
	            		
	            		// Each channel lands in exactly one list, chosen by its mark. Every entry
	            		// ends with a comma, e.g. "1,6,", and a list with no entries stays empty.
	            		for (int i = 0; i < channelMarks24G.size(); i++)
	            		{
	            			if (channelMarks24G.get(i) == 1) 
	            			{
	            				if (usedChannelStr == null)
	            				{
	            					usedChannelStr = String.valueOf(i + 1) + ",";
	            				} else {
	            					usedChannelStr = usedChannelStr + String.valueOf(i + 1) + ",";
	            				}
	            			} else if (channelMarks24G.get(i) == 2) {
	            				if (adjacentChannelStr == null)
	            				{
	            					adjacentChannelStr = String.valueOf(i + 1) + ",";
	            				} else {
	            					adjacentChannelStr = adjacentChannelStr + String.valueOf(i + 1) + ",";
	            				}
	            			} else {
	            				if (freeChannelStr == null)
	            				{
	            					freeChannelStr = String.valueOf(i + 1) + ",";
	            				} else {
	            					freeChannelStr = freeChannelStr + String.valueOf(i + 1) + ",";
	            				}
	            			}
	            		}
	            	}
	            } else {
	            	// 主要是以5G的频率为主
	            	int ownIndex5G = configHelper.indexOf5GChannel(ownChannel);
	            	
	            	// For 5G, the early exit needs a known slot that is not marked 1, so an
	            	// adjacent own channel also counts as clear. For 2.4G, only a mark of 0 counts
	            	// as clear.
	            	if (ownIndex5G != -1 && channelMarks5G.get(ownIndex5G) != 1)
	            	{
	            		// 自身信道上没有其它路由器，就直接退出
	            		sendInfo(getResources().getString(R.string.wifi_yunxing));
	            		return;
	            	} else {
	            		sendInfo(getResources().getString(R.string.wifi_icon_b));
	            		
	            		// Sorts channels into the same three lists as the 2.4G loop, but each
	            		// entry is the channel number from channelNumbers5 instead of slot + 1.
	            		for (int i = 0; i < channelMarks5G.size(); i++)
	            		{
	            			if (channelMarks5G.get(i) == 1) 
	            			{
	            				if (usedChannelStr == null)
	            				{
	            					// A 5G slot index maps back to its channel number through
	            					// channelNumbers5.
	            					usedChannelStr = String.valueOf(configHelper.channelNumbers5.get(i)) + ",";
	            				} else {
	            					usedChannelStr = usedChannelStr + String.valueOf(configHelper.channelNumbers5.get(i)) + ",";
	            				}
	            			} else if (channelMarks5G.get(i) == 2) {
	            				if (adjacentChannelStr == null)
	            				{
	            					adjacentChannelStr = String.valueOf(configHelper.channelNumbers5.get(i)) + ",";
	            				} else {
	            					adjacentChannelStr = adjacentChannelStr + String.valueOf(configHelper.channelNumbers5.get(i)) + ",";
	            				}
	            			} else {
	            				if (freeChannelStr == null)
	            				{
	            					freeChannelStr = String.valueOf(configHelper.channelNumbers5.get(i)) + ",";
	            				} else {
	            					freeChannelStr = freeChannelStr + String.valueOf(configHelper.channelNumbers5.get(i)) + ",";
	            				}
	            			}
	            		}
	            		
	            	}
	            	
	            }
	            
	            // 显示推荐频道
	            summaryStr = String.format(getResources().getString(R.string.wifi_summary_final), usedChannelStr, adjacentChannelStr, freeChannelStr);
            	sleepMillis(500);
	            // The format receives the used, adjacent and free lists in that order, as the
	            // three arguments of wifi_summary_final.
	            sendInfo(summaryStr);
	            	            
	            // 更改Wifi的状态为1
				configHelper.addToVariable(this, "WIFIZDState", 1);
	            
			} else {
				// Wi-Fi is on but not connected, so nothing is scanned and scanState stays 0, and
				// the worker tries again on its next pass.
				String notConnectNetWork = getResources().getString(
						R.string.as_connect_wificonnect);
				runOnUiThread(new Runnable() { public void run() {
				Toast.makeText(getApplicationContext(), notConnectNetWork, Toast.LENGTH_SHORT).show();
				}});
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wifidiagactivity);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// With this set, a touch outside the dialog-style window does not close it, so the
			// cancel button is the way out provided here.
			this.setFinishOnTouchOutside(false);
		}

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = 0;
		params.y = 0;

		// 对于不同的手机屏幕分辨率，设定不同的窗口大小
		if (display.getHeight() < 480) {
			params.height = (int) (display.getHeight() * 0.75);
		} else if (display.getHeight() == 480) {
			params.height = (int) (display.getHeight() * 0.65);
		} else if (display.getHeight() == 800) {
			params.height = (int) (display.getHeight() * 0.6);
		} else if (display.getHeight() == 960) {
			params.height = (int) (display.getHeight() * 0.425);
		} else if (display.getHeight() > 960) {
			params.height = (int) (display.getHeight() * 0.45);
		}

		// For example, a screen 720 pixels wide gives a window 648 pixels wide.
		params.width = (int) (display.getWidth() * 0.9);
		params.alpha = 0.90f;
		getWindow().setAttributes(params);
		
		logView = (EditText) findViewById(R.id.editText1);
		icon = (ImageView)findViewById(2131099681);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		
		logView.setCursorVisible(false);
		logView.setFocusable(false);
		logView.setFocusableInTouchMode(false);
		logView.setBackgroundColor(Color.BLACK);
		logView.setTextColor(Color.GREEN);
		
		
		startButton = (Button) findViewById(R.id.bt_start);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		
		scanState = 0;

		// The start button only switches which buttons are enabled, because the scan is already
		// running from onCreate.
		startButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startButton.setEnabled(false);
				cancelButton.setEnabled(true);
			}

		});

		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.slide_top_to_bottom);
			}

		});

		// A touch opens the Wi-Fi help page.
		icon.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A new WifiDiagHelpTouchListener is built for each touch event, and its result is
				// returned unchanged.
				return new WifiDiagHelpTouchListener(WifiDiag_activity.this).onTouch(v, event);
			}

		});
		
		// 开始显示扫描日志
		logView.setText("");
		progressBar.setVisibility(View.VISIBLE);
		
		// The diagnosis starts as soon as the screen is created, without waiting for the start
		// button.
		workerThread = new Thread(workerTask);
		workerThread.start();

	}

	@Override
	protected void onDestroy() {
		// sleepMillis sets the interrupt flag again after catching it, so the rest of the current
		// pass runs without its pauses; the pass itself is not stopped.
		workerThread.interrupt();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This is paired with StatService.onResume so the statistics library can time how long the
		// page is shown.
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
