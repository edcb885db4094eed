/*
 * Shows a dialog-sized list of the cells the phone reports, one row per cell with its identifiers,
 * a signal icon and a dBm text with a quality label. onCreate sizes the window, reads the serving
 * cell's dBm from the launching intent, registers a phone-state listener for signal strength and
 * service state, and fills the list once through refreshCellList. The refresh, help, close and
 * item listeners are each constructed with this activity. refreshCellList rebuilds the shared
 * cellList and a new adapter on each call, using describeDbm and getSignalLevel to turn a dBm
 * magnitude into a label and a 0 to 5 level.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.CellInfo;
import com.selsalor.utils.config.CellInfoReader;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.refreshlist.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Celltower_list_activity extends Activity {
	private ListView listView = null;
	private SimpleAdapter adapter;
	/**
	 * Scratch values overwritten for each cell in refreshCellList's loop; after a call they hold
	 * the last cell's values.
	 */
	private int cellLac = 0;
	private int cellCid = 0;
	private String cellMnc = null;
	 /**
	  * Serving-cell signal from the intent extra, set in onCreate before the first
	  * refreshCellList; the first row uses it instead of the reader's dbm.
	  */
	 int servingDbm = 0;
	/**
	 * Signed dBm for the row being built; its absolute value drives the icon and the label.
	 */
	private int dbmValue = 0;
	int gsmSignal = 0;
	RefreshLayout refreshLayout;
	private TextView tvHeader, tvTitle, tvCount;
	private RelativeLayout rootLayout;
	private Button btnHelp, btnClose;
	ImageView ivTopIcon;
	CelltowerSignalListener phoneStateListener;
	TelephonyManager telephonyManager;
	/**
	 * Row maps keyed by the names the adapter binds to views; created in onCreate before the first
	 * refresh, then cleared and refilled on each refresh that gets data.
	 */
	ArrayList cellList;
	SignalReportHelper config = new SignalReportHelper();

	
	/**
	 * Returns false on every path. On a read exception or a null or empty result it returns before
	 * touching the count, header or list, so the previous rows stay on screen.
	 */
	final boolean refreshCellList() {		

		List<CellInfo> cellInfos;
		try {
			 cellInfos =  CellInfoReader.readCellInfos(this);				
		} catch (Exception e) {			
			e.printStackTrace();
			return false;
		}
		
		if (cellInfos==null||cellInfos.size()==0) {
			return false;
		}		

		tvCount.setText(String.valueOf(cellInfos.size()));

		// Only the first cell's radio type picks the header, so a list of mixed types is labelled
		// by the serving cell's type.
		setNetworkLabels(cellInfos.get(0).radioType.equals("gsm"));

		// Clearing before the loop keeps exactly one row per cell across repeated refreshes.
		cellList.clear();
		for (int i = 0; i < cellInfos.size(); i++) {

			cellLac = cellInfos.get(i).lac;
			cellCid = cellInfos.get(i).cid;
			cellMnc = cellInfos.get(i).networkCode;
			// the first entry is the serving cell, whose signal comes from the intent
			if (i == 0) {
				// servingDbm is the intent extra, 0 when absent. abs(0) falls in the 63-or-less
				// band, so the serving cell then shows level 5 with the super label.
				dbmValue = servingDbm;
			} else {
				dbmValue = cellInfos.get(i).dbm;
			}

			String radioType = cellInfos.get(i).radioType;
			// Field order follows the header set above: LAC|CID|MNC for GSM, otherwise cid,
			// networkCode and lac under BID|SID|NID. Example: a GSM cell with lac 4120, cid 3301
			// and network code "00" shows 4120|3301|00.
			String cellIds;
			if ("gsm".equals(radioType)) {
				cellIds = cellLac + "|" + cellCid + "|" + cellMnc;
			} else {
				cellIds = cellCid + "|" + cellMnc + "|" + cellLac;
			}
			HashMap<String, Object> item = new HashMap<String, Object>();

			item.put("imageView1", R.drawable.onetower);
			item.put("tv_item_lac", cellIds);
			
			// The bands below work on the magnitude, so -85 becomes 85, which is level 2 and the
			// nice label.
			int dbm = Math.abs(dbmValue);
			
			// Level 0 and any value outside 1 to 5 take the default null icon.
			switch (this.getSignalLevel(dbm)) {
			case 5:
				item.put("iv_item_signal", R.drawable.five_a);
				break;
			case 4:
				item.put("iv_item_signal", R.drawable.four_a);
				break;
			case 3:
				item.put("iv_item_signal", R.drawable.three_a);
				break;
			case 2:
				item.put("iv_item_signal", R.drawable.two_a);
				break;
			case 1:
				item.put("iv_item_signal", R.drawable.one_a);
				break;
			default:
				item.put("iv_item_signal", R.drawable.null_a);
				break;
			}


			// The minus sign is put back only for display: a magnitude of 85 shows as "-85"
			// followed by the nice label's text.
			item.put("tv_item_dbm", "-" + String.valueOf(dbm) +describeDbm(dbm));
			item.put("iv_item_map", R.drawable.ic_item_map);
			cellList.add(item);
		}

		// A new adapter is built per refresh over the same cellList; the key array and the id
		// array pair up by position, so a new column needs an entry at the same index in both.
		adapter = new SimpleAdapter(this, cellList, R.layout.cellinfolayout,
				new String[] { "imageView1", "tv_item_lac", "iv_item_signal",
						"tv_item_dbm","iv_item_map" }, new int[] { R.id.imageView1,
						R.id.tv_item_lac, R.id.iv_item_signal, R.id.tv_item_dbm,R.id.iv_item_map });
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CelltowerItemClickListener(this));

		return false;
	}

	/**
	 * Takes the dBm magnitude. Values above 113, and 1, count as too poor before any range is
	 * tried.
	 */
	public String describeDbm(int dbm) {
		String label = null;
		if (dbm>113||dbm == 1) {
			label = getResources().getString(R.string.network_too_poor);
		} else {
			// Each band is ten wide and excludes its upper neighbour: 104 to 113 poor, 94 to 103
			// normal, 84 to 93 nice, 74 to 83 very good, 64 to 73 excellent.
			if (dbm <= 113 && dbm> 103) {
				label = getResources().getString(R.string.network_poor);
			} else
				if (dbm <=103 && dbm > 93) {
					label = getResources().getString(R.string.network_normal);
				} else
					if (dbm <= 93  && dbm>83 ) {
						label = getResources().getString(R.string.network_nice);
					} else
						if (dbm <= 83  && dbm>73) {
							label = getResources().getString(R.string.network_very_good);
						} else
							if (dbm <= 73  && dbm>63) {
								label = getResources().getString(R.string.network_excellent);
							} else
								if (dbm <= 63 ) {
									label = getResources().getString(R.string.network_super);
								}
		}
		return label;
	}

	/**
	 * The header names the three fields in the order refreshCellList joins them.
	 */
	public void setNetworkLabels(boolean isGSM) {
		if (isGSM) 	
			tvHeader.setText("LAC|CID|MNC");	
		else 		
			tvHeader.setText("BID|SID|NID");		
	}

	/**
	 * Maps the same magnitude bands as describeDbm to 0 to 5, where 5 is strongest. 120 and 1 give
	 * 0, as does any other value above 113 because no branch matches it; 104 to 113 is also 0.
	 * Example: 70 falls in 64 to 73 and gives 4.
	 */
	public int getSignalLevel(int dbm) {
		int level = 0;

		if (dbm==120||dbm == 1) {
			level = 0;
		} else {
			if (dbm <= 113 && dbm> 103) {
				level = 0;
			} else
				if (dbm <=103 && dbm > 93) {
					level = 1;
				} else
					if (dbm <= 93  && dbm>83 ) {
						level = 2;
					} else
						if (dbm <= 83  && dbm>73) {
							level = 3;
						} else
							if (dbm <= 73  && dbm>63) {
								level = 4;
							} else
								if (dbm <= 63 ) {
									level = 5;
								}
		}
		return level;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, after which a window feature can no longer be
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.celltower_list_layout);		
		if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
			// Touches outside the dialog-sized window do not close it; the method exists only from
			// Honeycomb on, hence the version check.
			this.setFinishOnTouchOutside(false);
		}

		phoneStateListener = new CelltowerSignalListener(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The matching LISTEN_NONE call is in onDestroy.
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS|PhoneStateListener.LISTEN_SERVICE_STATE);

		// Must exist before refreshCellList runs, since that method clears it.
		cellList = new ArrayList();	


		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); 
		LayoutParams params = getWindow().getAttributes(); 
		params.x = 0;
		params.y = 0;
		// Every matched branch takes 85 percent of the height, but heights between 480 and 960
		// other than exactly 800 match none and keep the window's existing height. Example: 1280
		// gives 1088.
		if ( display.getHeight()< 480) {
			params.height = (int) (display.getHeight() * 0.85); 
		} else if (display.getHeight() == 480) {
			params.height = (int) (display.getHeight() * 0.85); 
		} else if (display.getHeight() == 800) {
			params.height = (int) (display.getHeight() * 0.85); 
		} else if (display.getHeight() == 960) {
			params.height = (int) (display.getHeight() * 0.85); 
		} else if (display.getHeight() >960) {
			params.height = (int) (display.getHeight() * 0.85); 
		}

		// setAttributes below applies position, size and the 0.9 alpha in one call.
		params.width = (int) (display.getWidth() * 0.95); 
		params.alpha = 0.9f;

		getWindow().setAttributes(params);

		Intent intent = getIntent();
		// 0 when the extra is missing; refreshCellList then shows the serving cell as level 5.
		servingDbm = intent.getIntExtra("SignalMsgInfo" , 0);


		refreshLayout = (RefreshLayout) findViewById(R.id.rl);
		ivTopIcon = (ImageView) findViewById(R.id.iv_top_icon);
		tvHeader = (TextView) findViewById(R.id.tv_header_title);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvCount = (TextView) findViewById(R.id.tv_count);
		btnHelp = (Button) findViewById(R.id.btn_list_getmore);
		btnClose = (Button)findViewById(R.id.btn_map_share);
		listView = (ListView) findViewById(R.id.celltower_list);
		rootLayout = (RelativeLayout) findViewById(R.id.celltower_list_root);
		
		SignalReportHelper.scaleTextSizes(this, rootLayout);
		tvTitle.setText(getResources().getString(R.string.hint_loaded) + getResources().getString(R.string.hint_celltower_count));
		
		// The first fill runs here, after every view refreshCellList touches has been looked up.
		this.refreshCellList();

		btnHelp.setOnClickListener(new CelltowerHelpClickListener(this));
		btnClose.setOnClickListener(new CelltowerCloseListener(this));
		ivTopIcon.setOnTouchListener(new CelltowerHelpTouchListener(this));
		refreshLayout.setOnRefreshListener(new CelltowerRefreshListener(this), 0);

	}


	Handler handler = new CellTowerUpdateHandler(this) ;


	@Override
	protected void onDestroy() {
		// Stops callbacks to the listener that was constructed with this activity in onCreate.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
