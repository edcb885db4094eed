/*
 * List fragment that builds the app's side menu and acts on taps. onActivityCreated fills a
 * MenuAdapter with five fixed rows and, when otherTaskMode is 1, possibly a sixth; onListItemClick
 * maps the tapped position to an action and logs each one as a StatService event. Click positions
 * depend on the order rows are added, so the two methods must change together.
 */
package com.selsalor.signalservo;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

public class MenuFragment extends ListFragment {

	/**
	 * Instance used only for isUnlocked; the other helper calls in this class are static.
	 */
	SignalReportHelper configHelper = new SignalReportHelper();
	
	/**
	 * Opens the Wi-Fi list screen in a new task; reached from the Wi-Fi row once Wi-Fi is enabled.
	 */
	public void openWifiList() {
		Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getActivity(), wifi_list_activity.class);
        startActivity(intent);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MenuAdapter menuAdapter = new MenuAdapter(this, getActivity());
		// Icons are looked up by drawable name in the com.selsalor.signalservo package;
		// getIdentifier returns 0 when a name is not found.
		menuAdapter.add(new MenuItem(this, getResources().getString(R.string.menu_signal), getResources()
	               .getIdentifier("signal_save64", "drawable",
	                         "com.selsalor.signalservo")));
		menuAdapter.add(new MenuItem(this, getResources().getString(R.string.work_xhzj), getResources()
                .getIdentifier("trace_info64", "drawable",
                          "com.selsalor.signalservo")));
		menuAdapter.add(new MenuItem(this, getResources().getString(R.string.menu_wifi), getResources()
	               .getIdentifier("wifi_save164", "drawable",
	                         "com.selsalor.signalservo")));
		menuAdapter.add(new MenuItem(this, getResources().getString(R.string.work_learn), getResources()
                .getIdentifier("soft_help64", "drawable",
                          "com.selsalor.signalservo")));
		menuAdapter.add(new MenuItem(this, getResources().getString(R.string.work_tks), getResources()
                .getIdentifier("tks64", "drawable",
                          "com.selsalor.signalservo")));
		// The sixth row is hidden only when the helper reports unlocked, isActivated is true and
		// the servo key file exists; any one failing adds it.
		if (MainActivity.otherTaskMode == 1) {
			if (!configHelper.isUnlocked(getActivity()) || !MainActivity.isActivated)
			{
				menuAdapter.add(new MenuItem(this, getResources().getString(R.string.work_other_tuijian), getResources()
		                .getIdentifier("tuijian_64", "drawable",
		                          "com.selsalor.signalservo")));
			} else
			{
				if (!com.selsalor.utils.config.SignalReportHelper.hasServoKeyFile()) {
					menuAdapter.add(new MenuItem(this, getResources().getString(R.string.work_other_tuijian), getResources()
			                .getIdentifier("tuijian_64", "drawable",
			                          "com.selsalor.signalservo")));
				}
			}
		}
		
		setListAdapter(menuAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout parameters are not resolved
		// against the container.
		return inflater.inflate(R.layout.fragment_menu, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Positions follow insertion order above: 0 power saving, 1 signal trace, 2 Wi-Fi, 3 help,
		// 4 thanks list, 5 the optional sixth row.
		switch (position) {
		case 0:
			StatService.onEvent(getActivity(), "Menu_signal_BTN_CLICK", "菜单信号省电按钮点击", 1);
			com.selsalor.utils.config.SignalReportHelper.openSavePowerActivity(getActivity());
			break;
		case 1:
			StatService.onEvent(getActivity(), "XHZJ_BTN_CLICK", "信号足迹按钮点击", 1);
		    com.selsalor.utils.config.SignalReportHelper.openTraceSignalActivity(getActivity());
			break;
		case 2:
			StatService.onEvent(getActivity(), "Menu_wifi_BTN_CLICK", "菜单wifi按钮点击", 1);
			final WifiManager manager = (WifiManager)   
			      this.getActivity().getSystemService(Context.WIFI_SERVICE);    
			// The scan is requested before the enabled check; only an enabled adapter opens the
			// list, otherwise a short toast is shown.
			manager.startScan();
		    if (!manager.isWifiEnabled()) {
		       String text = getResources().getString(R.string.noWifiConnected);
		       Toast.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		    }
		    else
		    {
		    	openWifiList();
		    }
			break;
		case 3:
			StatService.onEvent(getActivity(), "SHEET_BTN_CLICK", "操作手册按钮点击", 1);
			// The help screen gets the menu title and page name joined by a tilde, that is the
			// title, "~", then index_help.html.
			String helpTarget =getString(R.string.work_learn) + "~" + "index_help.html";
			com.selsalor.utils.config.SignalReportHelper.openHelpActivity(getActivity(), helpTarget);
			break;
		case 4:
			StatService.onEvent(getActivity(), "Menu_tks_BTN_CLICK", "菜单鸣谢按钮点击", 1);
			Intent intent = new Intent();
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setClass(getActivity(), Tks_list_activity.class);
	        startActivity(intent);			
			break;
		case 5:
			// Position 5 exists only when otherTaskMode was 1 when the list was built; the click
			// event is logged only if it is still 1.
			if (MainActivity.otherTaskMode == 1) {
				if (!configHelper.isUnlocked(getActivity()) || !MainActivity.isActivated)
				{
					int taskMode = MainActivity.atOtherTaskMode;
				} else 
				{
					if (!com.selsalor.utils.config.SignalReportHelper.hasServoKeyFile()) {
						int taskMode = MainActivity.atOtherTaskMode;
					}
				}
				StatService.onEvent(getActivity(), "BAITONG_GUANGAO_CLICK", "百通广告点击", 1);
			}
			break;
		default:
			break;
		}
	}
	
}
