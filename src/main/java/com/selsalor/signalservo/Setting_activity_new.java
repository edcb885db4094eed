/*
 * Builds a settings screen from stored integer and string preferences and lets the user change
 * them. onResume creates five fresh row lists, and the init methods fill each list with maps keyed
 * "item", "item_value" and "item_image". Each list is then bound through a SimpleAdapter to a
 * CornerListView, given a click listener and sized to its content. The show…Dialog methods turn a
 * stored value into a position in a single-choice list and pass this activity to a listener object
 * that handles the choice. onActivityResult takes a picked ringtone URI, resolves it to a file
 * path, broadcasts and saves it, and rewrites row 1 of the matching list in place. Every
 * preference read and write goes through SignalReportHelper under the prefsName store.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.listview.CornerListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//设置模式
public class Setting_activity_new extends Activity {
	
	/**
	 * Store name passed to every SignalReportHelper get and save call, so all settings on this
	 * screen live in one preference store.
	 */
	private static String prefsName="SystemParm";
	
	/**
	 * Row lists, one per settings group. Each element is a HashMap of the three adapter keys. They
	 * are null until onResume recreates them, and the init methods only append to them.
	 */
	ArrayList runItems ;		//启动项
	ArrayList lostRingItems;	//断链提醒
	ArrayList restoreRingItems;	//恢复提醒
	ArrayList ringItems;		//响铃策略
	ArrayList baseChangeItems;	//信号变化响铃
	
	/**
	 * Header and footer image buttons, wired with touch listeners in onCreate.
	 */
	ImageView topButton;
	ImageView bottomButton;
	
	/**
	 * Each adapter keeps a reference to its row list, so editing a map in that list and calling
	 * notifyDataSetChanged redraws the row without rebuilding the adapter.
	 */
	SimpleAdapter runAdapter;
	SimpleAdapter lostRingAdapter;
	SimpleAdapter restoreRingAdapter;
	SimpleAdapter ringAdapter;
	SimpleAdapter baseChangeAdapter;
	
	/**
	 * Looked up in the init methods. onActivityResult reads row 1 back from these views, so it
	 * relies on the init methods having run first in onResume.
	 */
	CornerListView runListView=null;
	CornerListView ringListView=null;
	CornerListView lostRingListView=null;
	CornerListView restoreRingListView=null;
	CornerListView baseChangeListView=null;
	
	SignalReportHelper configStore;
	
	private LinearLayout rootLayout;
	

	//获得文件是否存在
	private boolean fileExists(String path){
			// A null path, which getPathFromUri returns when resolution fails, counts as missing,
			// so onActivityResult drops such picks.
			if(path==null)return false;
			File f=new File(path);
			return f.exists();
	}
	
	
	//显示启动图标类型对话框
	final void showRunIconTypeDialog(){
		// The stored icon type is 1-based (1, 2 or 3), while dialog positions are 0-based, hence
		// checkedIndex-1 below. An unset value of 0 becomes 2, so position 1 is preselected. This
		// matches the label initRunItems shows for 0.
		int checkedIndex=  SignalReportHelper.getPrefInt(this,prefsName, "IsRunIconType");
		if(checkedIndex==0)checkedIndex=2;	//未设置时默认选中第2项
		String strName=getString(R.string.setting_run_icon_type_nc);
		String strSignalIcon=getString(R.string.setting_run_icon_type_gay);
		String strNameAndIcon=getString(R.string.setting_run_icon_type_ng);
		String  items[]={strName,strSignalIcon,strNameAndIcon};
		new AlertDialog.Builder(this)
			.setTitle(R.string.setting_run_icon_type)
			.setSingleChoiceItems(items, checkedIndex-1, new RunIconTypeDialogListener(this))
			.setNegativeButton(R.string.Bt_Cancel,  null)
			.show();
	}
	

	//显示装饰屏闪烁模式对话框
	final void showFixSignalSleepDialog(){
		
		// Unlike the icon type, this value is used directly as the dialog position 0..2. The third
		// entry joins two strings into one label.
		int checkedIndex=  SignalReportHelper.getPrefInt(this,prefsName, "IsFixSignalSleepNew");
		String strAlwaysListen=getString(R.string.setting_run_mode_nc);
		String strTimedWake=getString(R.string.setting_run_mode_ng);
		String strLockPause=getString(R.string.setting_run_mode_gay);
		String strMostSaving=getString(R.string.setting_run_mode_trans);
		String  items[]={strAlwaysListen,strTimedWake,strLockPause+strMostSaving};
		new AlertDialog.Builder(this)
			.setTitle(R.string.setting_defend_mode)
			.setSingleChoiceItems(items, checkedIndex, new FixSignalSleepDialogListener(this,strAlwaysListen,strTimedWake,strLockPause))
			.setNegativeButton(R.string.Bt_Cancel,  null)
			.show();
	}
	
	//显示信号报告周期对话框
	final void showSleepCycleDialog(){
		// The stored value is a period in seconds, and this chain maps it to its dialog position.
		// For example, 180 gives index 5, the "3" plus minute entry, and 3600 gives index 8. Any
		// value not in the table falls back to index 0, the "never" entry.
		int value=SignalReportHelper.getPrefInt(this,prefsName, "IsFixSignalSleepCycle");
		int index=0;
		if (value==0)
			index=0;
		else if (value==10)
			index=1;
		else if (value==20)
			index=2;
		else if (value==30)
			index=3;
		else if (value==60)
			index=4;
		else if(value==180)
			index=5;
		else if(value==600)
			index=6;
		else if(value==1800)
			index=7;
		else if(value==3600)
			index=8;
		String strNever=getString(R.string.setting_setval_never);
		String strSecond=getString(R.string.setting_setval_S);
		String strMin=getString(R.string.setting_setval_M);
		//装饰屏睡眠上报时间间隔
		String  items[]={strNever,"10"+strSecond,"20"+strSecond,"30"+strSecond,"1"+strMin,"3"+strMin,
				"10"+strMin,"30"+strMin,"60"+strMin};
		new AlertDialog.Builder(this)
			.setTitle(R.string.setting_signal_report_cycle)
			.setSingleChoiceItems(items,index , new FixSignalSleepCycleDialogListener(this))
			.setNegativeButton(R.string.Bt_Cancel,  null)
			.show();
	}
	
	//显示失联间隔对话框
	final void showNoRingPolicyDialog(){
		// Maps the stored interval in seconds to a dialog position. For example, 90 gives index 5,
		// the "1.5" minute entry, and 150 gives index 7. Unknown values fall back to 0, the "none"
		// entry.
		int value=SignalReportHelper.getPrefInt(this,prefsName, "IsFixNoRingPolicy");
		int index=0;
		if (value==0)
			index=0;
		else if (value==5)
			index=1;
		else if (value==10)
			index=2;
		else if (value==30)
			index=3;
		else if (value==60)
			index=4;
		else if(value==90)
			index=5;
		else if(value==120)
			index=6;
		else if(value==150)
			index=7;
		else if(value==180)
			index=8;
		String strNone=getString(R.string.setting_setval_no);
		String strSecond=getString(R.string.setting_setval_S);
		String strMin=getString(R.string.setting_setval_M);
		//失联间隔
		String  items[]={strNone,"5"+strSecond,"10"+strSecond,"30"+strSecond,"1"+strMin,
				"1.5"+strMin,"2"+strMin,"2.5"+strMin,"3"+strMin};
		new AlertDialog.Builder(this)
			.setTitle(R.string.setting_no_ring_policy_title)
			.setSingleChoiceItems(items,index , new NoRingIntervalDialogListener(this))
			.setNegativeButton(R.string.Bt_Cancel,  null)
			.show();
	}
	
	//显示静音设置对话框
	final void showMuteDialog(){
		//获得当前的配置值
		int muteIndex=SignalReportHelper.getPrefInt(this,prefsName, "IsNeedMute");
		//处理标题
			String strNone=getString(R.string.setting_setval_no);
			// One slot longer than nightWindows: position 0 is "none" and position i+1 holds
			// window i. The stored IsNeedMute is used directly as the position, which is why
			// initRingItems indexes nightWindows with muteIndex-1.
			String strMuteTime[]=new String[SignalReportHelper.nightWindows.length+1];
			//处理第一个标志
			strMuteTime[0]=strNone;
			int Count=SignalReportHelper.nightWindows.length;
			for(int i=0;i<Count;i++){
				//填充列表数值
				strMuteTime[i+1]=SignalReportHelper.nightWindows[i];
			}
			
			//弹出对话框
			new AlertDialog.Builder(this)
			.setTitle(R.string.setting_no_sound_window_title)
			.setSingleChoiceItems(strMuteTime, muteIndex, new NeedMuteDialogListener(this,strNone))
			.setNegativeButton(R.string.Bt_Cancel,  null)
			.show();
	}
	
	/**
	 * Shows the trigger-time choices. The stored value is in seconds, and only 0–6, 8 and 10 are
	 * offered, so 8 maps to position 7 and 10 to position 8. Any other value, such as 7 or 9,
	 * preselects position 0, the "never" entry.
	 */
	final void showTriggerTimeDialog(){
		//获得当前的配置值
		int triggerTime=SignalReportHelper.getPrefInt(this,prefsName, "IsFixTriggerTime");
		int index=0;
		if (triggerTime==0)
			index=0;
		else if (triggerTime==1)
			index=1;
		else if (triggerTime==2)
			index=2;
		else if (triggerTime==3)
			index=3;
		else if (triggerTime==4)
			index=4;
		else if (triggerTime==5)
			index=5;
		else if (triggerTime==6)
			index=6;
		else if (triggerTime==8)
			index=7;
		else if (triggerTime==10)
			index=8;
		
		String strNeverTT=getString(R.string.setting_get_time_never);
		String strSecTT=getString(R.string.setting_setval_S);
		String itemsTT[]={strNeverTT,
				"1"+strSecTT,
				"2"+strSecTT,
				"3"+strSecTT,
				"4"+strSecTT,
				"5"+strSecTT,
				"6"+strSecTT,
				"8"+strSecTT,
				"10"+strSecTT};
		new AlertDialog.Builder(this)
		.setTitle(R.string.setting_get_time_title)
		.setSingleChoiceItems(itemsTT, index, new FixTriggerTimeDialogListener(this))
		.setNegativeButton(R.string.Bt_Cancel,  null)
		.show();
		}
	
	/**
	 * Shows the mode choices. Modes 0, 1 and 2 are used as positions directly, and any other
	 * stored value preselects position 0, the auto mode.
	 */
	final void showModeDialog(){
		//获得当前的配置值
		int mode= SignalReportHelper.getPrefInt(this,prefsName, "IsFixMode");
		int index=0;
		if (mode==0)
			index=0;
		else if (mode==1)
			index=1;
		else if (mode==2)
			index=2;
		String strAutoMode=getString(R.string.setting_mode_auto);
		String strPhoneMode=getString(R.string.setting_mode_phone);
		String strPutMode=getString(R.string.setting_mode_put);
		String itemsMode[]={strAutoMode,strPhoneMode,strPutMode};
		//定义下拉列表
		new AlertDialog.Builder(this)
			.setTitle(R.string.setting_def_mode)
			.setSingleChoiceItems(itemsMode, index, new FixModeDialogListener(this))
		.setNegativeButton(R.string.Bt_Cancel,  null)
		.show();
	}
	// 得到铃声真实路径
	
	public String getPathFromUri(Uri uri) {   
        // Resolves a content URI to a file path by reading the MediaStore DATA column of the first
        // row. The result is null when the query or any later step throws; the exception is
        // printed and swallowed.
        String path = null;   
        String[] proj = {MediaStore.Images.Media.DATA};   
        Cursor cursor = null;  
        try{
        // If the provider returns a null cursor, the next line throws a NullPointerException. The
        // catch block handles it and path stays null.
        cursor = getContentResolver().query(uri, proj, null, null, null);    
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);    
        // An empty result makes moveToFirst return false, and getString then throws. That
        // exception is also caught, leaving path null.
        cursor.moveToFirst();    
        path = cursor.getString(column_index);     
        cursor.close();
        }catch(Exception  ex){
        	ex.printStackTrace();
        }finally{
        	 // The finally block closes the cursor even when an exception skipped the close inside
        	 // the try.
        	 if (cursor!= null) {
     	        cursor.close();
             }
        }
        return path;   
	}
	
	//读取参数
	public String getConfigString(String stringName){
		// Returns a stored string setting. The callers treat null as "not set" and fall back to a
		// label without a name.
		return SignalReportHelper.getPrefString(this,prefsName, stringName);
	}

		//启动设置项初始化
	public void initRunItems() {
		// Eight rows are appended in a fixed order: boot run, run icon, icon type, signal enable,
		// signal sleep, report cycle, enable report, status bar. List positions 0 to 7 therefore
		// follow that order.
		HashMap bootRunItem = new HashMap();//开机自动启动
		HashMap runIconItem = new HashMap();//标志显示
		HashMap runIconTypeItem=new HashMap();//图标类型
		HashMap runSignalEnableItem =new HashMap();//装饰屏模式
		HashMap runSignalSleepItem =new HashMap();//装饰屏睡眠类型
		HashMap runEnableReportItem =new HashMap();//使能信号上报
		HashMap runReportCycleItem =new HashMap();//信号上报周期
		HashMap runSignalStatuItem =new HashMap();//装饰屏-提醒在状态栏
		//自动启动服务
		bootRunItem.put("item", getString(R.string.setting_auto_run));
		bootRunItem.put("item_value", getString(R.string.setting_auto_run_Help));
		// Toggle convention for this group: 0 (unset) or 1 shows the play image, and any other
		// value shows pause. An unset preference therefore reads as on.
		int bootRun=SignalReportHelper.getPrefInt(this,prefsName,"IsBootRun");
		if((bootRun==0) || (bootRun==1))
			bootRunItem.put("item_image", R.drawable.toggle_play);
		else
			bootRunItem.put("item_image", R.drawable.toggle_pause);
		runItems.add(bootRunItem);
		//标志显示
		runIconItem.put("item", getString(R.string.setting_show_run_icon));
		runIconItem.put("item_value", getString(R.string.setting_show_run_icon_Help));
		int runIcon=SignalReportHelper.getPrefInt(this,prefsName,"IsRunIcon");
		if((runIcon==0) || (runIcon==1))
			//显示
			runIconItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			runIconItem.put("item_image", R.drawable.toggle_pause);
		runItems.add(runIconItem);
		//图标类型
		runIconTypeItem.put("item", getString(R.string.setting_run_icon_type));
		int runIconTypeNum=SignalReportHelper.getPrefInt(this,prefsName,"IsRunIconType");
		// 0 or 2 shows the same label that showRunIconTypeDialog preselects for those values, 1
		// shows the first label, and any other value, for example 3, shows the third.
		if(runIconTypeNum==2 ||(runIconTypeNum==0))
			runIconTypeItem.put("item_value", getString(R.string.setting_run_icon_type_value)+"("+getString(R.string.setting_run_icon_type_gay)+")");
		else{
			if(runIconTypeNum==1){
				runIconTypeItem.put("item_value", getString(R.string.setting_run_icon_type_value)+"("+getString(R.string.setting_run_icon_type_nc)+")");
			}
			else{
				runIconTypeItem.put("item_value", getString(R.string.setting_run_icon_type_value)+"("+getString(R.string.setting_run_icon_type_ng)+")");
			}
		}
		runIconTypeItem.put("item_image", R.drawable.bottom_arrow_right);
		runItems.add(runIconTypeItem);
		
		//使能装饰屏 
		runSignalEnableItem.put("item", getString(R.string.setting_defening));
		runSignalEnableItem.put("item_value", getString(R.string.setting_defening_Help));
		int Signal=SignalReportHelper.getPrefInt(this,prefsName,"IsFixSignal");
		if((Signal==0) || (Signal==1))
			runSignalEnableItem.put("item_image", R.drawable.toggle_play);
		else
			runSignalEnableItem.put("item_image", R.drawable.toggle_pause);
		runItems.add(runSignalEnableItem);
		//装饰屏睡眠
		int fixSignalSleep=SignalReportHelper.getPrefInt(this,prefsName,"IsFixSignalSleepNew");
		runSignalSleepItem.put("item", getString(R.string.setting_defend_mode));
		// 0 and 1 select the first two labels, and any other value falls to the third, matching
		// the three dialog positions.
		if(fixSignalSleep==0){
			runSignalSleepItem.put("item_value", getString(R.string.setting_defend_mode_value)+"("+getString(R.string.setting_run_mode_nc)+")");
		}
		else if(fixSignalSleep==1){
			runSignalSleepItem.put("item_value", getString(R.string.setting_defend_mode_value)+"("+getString(R.string.setting_run_mode_ng)+")");
		}
		else{
				runSignalSleepItem.put("item_value", getString(R.string.setting_defend_mode_value)+"("+getString(R.string.setting_run_mode_gay)+")");
		}
		runSignalSleepItem.put("item_image", R.drawable.bottom_arrow_right);
		runItems.add(runSignalSleepItem);
		
		//信号上报间隔		
		runReportCycleItem.put("item", getString(R.string.setting_signal_send));
		int cycleTime=SignalReportHelper.getPrefInt(this,prefsName,"IsFixSignalSleepCycle");
		// The cycle is shown as raw seconds with an "S" suffix. For example, a stored 180 reads
		// "(180S)" here, while the dialog lists it as 3 minutes.
		if(cycleTime==0){
			runReportCycleItem.put("item_value", getString(R.string.setting_signal_get_value)+"("+getString(R.string.setting_setval_never)+")");
		}
		else{
			runReportCycleItem.put("item_value", getString(R.string.setting_signal_get_value)+"("+String.valueOf(cycleTime)+"S)");
		}
		runReportCycleItem.put("item_image", R.drawable.bottom_arrow_right);
		runItems.add(runReportCycleItem);
		//使能信号上报
		runEnableReportItem.put("item", getString(R.string.setting_status_alley));
		runEnableReportItem.put("item_value", getString(R.string.setting_show_notific_help));
		int enableReport=SignalReportHelper.getPrefInt(this,prefsName,"IsEnableToReport");
		if((enableReport==0) || (enableReport==1))
			runEnableReportItem.put("item_image", R.drawable.toggle_play);
		else
			runEnableReportItem.put("item_image", R.drawable.toggle_pause);
		
		runItems.add(runEnableReportItem);
		
		//装饰屏是否在装饰屏提醒在状态栏
		runSignalStatuItem.put("item", getString(R.string.setting_status_alley1));
		runSignalStatuItem.put("item_value", getString(R.string.setting_show_notific_help1));
		int AllowRemindState=SignalReportHelper.getPrefInt(this,prefsName,"AllowStatuBarRemind");
		if((AllowRemindState==0) || (AllowRemindState==1))
			runSignalStatuItem.put("item_image", R.drawable.toggle_play);
		else
			runSignalStatuItem.put("item_image", R.drawable.toggle_pause);
		
		runItems.add(runSignalStatuItem);
		
		// The key array and the view-id array pair up by position. item_image holds a drawable
		// resource id, which SimpleAdapter sets on the ImageView.
		runAdapter = new SimpleAdapter(
				this, 
				runItems, 
				R.layout.list_item, 
				new String[] { "item", "item_value", "item_image" }, 	//传入item的参数值
				new int[] { R.id.text1,R.id.text2,R.id.toggleImageView  });		//相关联的视图的ID
		// This view must be in activity_setting_new, which onCreate sets as the content view.
		runListView = (CornerListView) findViewById(R.id.cornerListWin1);
		runListView.setAdapter(runAdapter);
		runListView.setOnItemClickListener(new ToggleSettingItemListener(this));
		//设置LISTVIEW自适应高度
		fixListViewHeight(runListView);
	}
	//设置listview自适应高度
	public void fixListViewHeight(ListView listView) { 
        // 如果没有设置数据适配器，则ListView没有子项

        ListAdapter listAdapter = listView.getAdapter(); 
        // A list with no adapter keeps its current layout height.
        if (listAdapter == null) { 
            return; 
        } 
        int totalHeight = 0; 
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) { 
            // A null convertView makes the adapter build a fresh row view for each position, so
            // every row is measured independently.
            View listViewItem = listAdapter.getView(index, null, listView); 
            // 计算子项View 的宽高

            listViewItem.measure(0, 0);  
            // 计算所有子项的高度

            totalHeight += listViewItem.getMeasuredHeight();  
        } 
        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
        // Sums the row heights plus the dividers between rows. For example, 4 rows of 60 px with a
        // 2 px divider give 240 + 2 × 3 = 246.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
     // listView.getDividerHeight()获取子项间分隔符占用的高度

        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params); 
    } 
	
	//设置保存整型数
	public void saveIntSetting(String key ,int value){
		// Writes an integer setting into the shared prefsName store.
		SignalReportHelper.savePrefInt(this,prefsName, key, value);
	}
	
	//设置保存字符串
	public void saveStringSetting(String key ,String value){
		// Writes a string setting into the shared prefsName store.
		SignalReportHelper.savePrefString(this,prefsName, key, value);
	}
	/**
	 * Seven rows in order: no-ring interval, mute window, trigger time, mode, airplane, mobile
	 * data, reboot fix.
	 */
	public void initRingItems() {
		HashMap noRingItem = new HashMap();
		HashMap muteItem = new HashMap();
		HashMap triggerTimeItem = new HashMap();
		HashMap fixModeItem = new HashMap();
		HashMap fixAirplaneItem = new HashMap();
		HashMap fixMoblieDataItem = new HashMap();
		HashMap rebootThenFixSignalItem = new HashMap();
		//断链响铃策略
		noRingItem.put("item", getString(R.string.setting_no_ring_policy));
		int noRingPolicy=SignalReportHelper.getPrefInt(this,prefsName, "IsFixNoRingPolicy");
		// Shows the interval in raw seconds. For example, 90 reads "(90S)", while the dialog shows
		// it as 1.5 minutes.
		if(noRingPolicy!=0)
			noRingItem.put("item_value", getString(R.string.setting_call_no_ring)+"("+String.valueOf(noRingPolicy)+"S)");
		else
			noRingItem.put("item_value", getString(R.string.setting_call_no_ring)+"("+getString(R.string.setting_setval_no)+")");
		noRingItem.put("item_image", R.drawable.bottom_arrow_right);
		ringItems.add(noRingItem);
		//静音设置
		muteItem.put("item", getString(R.string.setting_no_sound_window));
		muteItem.put("item_image", R.drawable.bottom_arrow_right);
		int muteIndex=SignalReportHelper.getPrefInt(this,prefsName, "IsNeedMute");
		String strSetting;
		//显示字符串
		if(muteIndex==0){
			strSetting=getString(R.string.setting_setval_no);
		}else{
			// A non-zero muteIndex is a dialog position, so window muteIndex-1 is its label. For
			// example, a stored 1 shows nightWindows[0].
			strSetting=SignalReportHelper.nightWindows[muteIndex-1];
		}
		muteItem.put("item_value", getString(R.string.setting_sound_no)+"("+strSetting+")");
		ringItems.add(muteItem);
		//手机获得时限
		triggerTimeItem.put("item", getString(R.string.setting_get_phone_time));
		int triggerTime=SignalReportHelper.getPrefInt(this,prefsName, "IsFixTriggerTime");
		if(triggerTime==0)
			triggerTimeItem.put("item_value", getString(R.string.setting_get_time)+"("+getString(R.string.setting_get_time_never)+")");
		else
			triggerTimeItem.put("item_value", getString(R.string.setting_get_time)+"("+String.valueOf(triggerTime)+"S)");
		triggerTimeItem.put("item_image", R.drawable.bottom_arrow_right);
		ringItems.add(triggerTimeItem);
		//模式设置
		fixModeItem.put("item", getString(R.string.setting_def_mode));
		//根据开关选择设置
		int fixMode=SignalReportHelper.getPrefInt(this,prefsName, "IsFixMode");
		// Any stored mode other than 1 or 2, including unset 0, shows the auto label, matching the
		// dialog fallback.
		if (fixMode==1)
			fixModeItem.put("item_value", getString(R.string.setting_mode)+"("+getString(R.string.setting_mode_phone_value)+")");
		else if (fixMode==2)
			fixModeItem.put("item_value", getString(R.string.setting_mode)+"("+getString(R.string.setting_mode_put_value)+")");
		else
			fixModeItem.put("item_value", getString(R.string.setting_mode)+"("+getString(R.string.setting_mode_auto_value)+")");
		fixModeItem.put("item_image", R.drawable.bottom_arrow_right);
		ringItems.add(fixModeItem);
		//断链是否进入飞行模式
		fixAirplaneItem.put("item", getString(R.string.setting_no_alley));
		fixAirplaneItem.put("item_value", getString(R.string.setting_show_no_notific_help));
		int isEnableAirplane=SignalReportHelper.getPrefInt(this,prefsName,"IsEnableAirplane");
		// In this group only 1 shows play, so an unset 0 displays as off. This is the opposite of
		// the run-item toggles.
		if(isEnableAirplane==1)
			//显示
			fixAirplaneItem.put("item_image", R.drawable.toggle_play);
		else
			fixAirplaneItem.put("item_image", R.drawable.toggle_pause);
		ringItems.add(fixAirplaneItem);
		//通信模式切换
		fixMoblieDataItem.put("item", getString(R.string.setting_mobile_type));
		fixMoblieDataItem.put("item_value", getString(R.string.setting_show_mobile_help));		
		// 未设置时三星设备默认打开
		int isEnableFixData=SignalReportHelper.getPrefInt(this,prefsName, "IsEnableFixData");
		// 1 and 2 are explicit on and off. For any other value, including unset, the default
		// depends on the device brand string.
		if(isEnableFixData==1)
			//显示
			fixMoblieDataItem.put("item_image", R.drawable.toggle_play);
		else if(isEnableFixData==2)
			//隐藏
			fixMoblieDataItem.put("item_image", R.drawable.toggle_pause);
		else{
			fixMoblieDataItem.put("item_image", R.drawable.toggle_pause);
			// The null and empty checks on Build.BRAND guard the indexOf calls. Only the
			// all-lowercase or all-uppercase form of the brand literal turns the toggle on.
			if(Build.BRAND!=null&&!"".equals(Build.BRAND))
				if((Build.BRAND.indexOf("samsung")!=-1) ||(Build.BRAND.indexOf("SAMSUNG")!=-1))
					fixMoblieDataItem.put("item_image", R.drawable.toggle_play);
		}
		ringItems.add(fixMoblieDataItem);
		//配置重定位是否使能
		rebootThenFixSignalItem.put("item", getString(R.string.setting_auto_locate));
		rebootThenFixSignalItem.put("item_value", getString(R.string.setting_check_report));	
		int isEnableRebootFix=SignalReportHelper.getPrefInt(this,prefsName, "IsEnableRebootFix");
		if(isEnableRebootFix==1)
			//显示
			rebootThenFixSignalItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			rebootThenFixSignalItem.put("item_image", R.drawable.toggle_pause);
		ringItems.add(rebootThenFixSignalItem);
		// Same key-to-view binding as the run list, with this group's own click listener.
		ringAdapter = new SimpleAdapter(
				this, 
				ringItems, 
				R.layout.list_item, 
				new String[] { "item", "item_value", "item_image" }, 	//传入item的参数值
				new int[] { R.id.text1, R.id.text2,R.id.toggleImageView  });		//相关联的视图的ID
		ringListView = (CornerListView) findViewById(R.id.cornerListWin2);
		ringListView.setAdapter(ringAdapter);
		ringListView.setOnItemClickListener(new MainSettingItemClickListener(this));
		fixListViewHeight(ringListView);
	}
	
	//发送自定义广播
	public void sendSettingBroadcast(String key,String value){
		// Sends a broadcast with this action and one string extra, key to value, so a receiver
		// registered for the action learns the change without reading preferences.
		Intent intent=new Intent();
        intent.setAction("com.selsalor.signalservo.SSService");
        intent.putExtra(key,value);
        sendBroadcast(intent);
	}
	
	//显示程序帮助
	public void showHelpDialog(){
		 // A message dialog whose single button is handled by a listener that receives this
		 // activity.
		 AlertDialog.Builder helpInfo= new AlertDialog.Builder(this);
		 helpInfo.setMessage(R.string.configHelpInfo);
		 helpInfo.setTitle(R.string.setting_read_me);
		 helpInfo.setPositiveButton(getResources().getString(R.string.Bt_Cancel), new DismissDialogListener(this));
		 helpInfo.create().show();
	}
	
	//设置信号变化响铃
	public void initBaseChangeItems(){
		// Four rows: enable, ringtone name, vibrate, LED. Row 1 is the one onActivityResult
		// rewrites for request code 3.
		HashMap baseChangeRingItem = new HashMap();
		HashMap baseChangeRingTypeItem = new HashMap();
		HashMap baseChangeShakeItem = new HashMap();
		HashMap baseChangeLedItem = new HashMap();
		//信号响铃
		baseChangeRingItem.put("item", getString(R.string.setting_signal_enable));
		baseChangeRingItem.put("item_value", getString(R.string.setting_signal_change_help));
		int baseChangeRing=SignalReportHelper.getPrefInt(this,prefsName, "IsBaseChangeRing");
		// Only 1 shows play, so an unset value shows this toggle as off, unlike the lost and
		// restore groups.
		if(baseChangeRing==1)
			//显示
			baseChangeRingItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			baseChangeRingItem.put("item_image", R.drawable.toggle_pause);
		baseChangeItems.add(baseChangeRingItem);
		//信号变动铃声选择
		baseChangeRingTypeItem.put("item", getString(R.string.setting_signal_type));
		// The stored name is the file name saved by onActivityResult. When it is absent, the row
		// shows only the help text with no parentheses.
		String baseChangeRingName= getConfigString("IsBaseChangeRingTypeName");
		if(baseChangeRingName!=null){
			baseChangeRingTypeItem.put("item_value", getString(R.string.setting_get_signal_help)+"("+baseChangeRingName+")");
		}else{
			//显示默认铃声
			baseChangeRingTypeItem.put("item_value", getString(R.string.setting_get_signal_help));
		}
		baseChangeRingTypeItem.put("item_image", R.drawable.bottom_arrow_right);
		baseChangeItems.add(baseChangeRingTypeItem);
		//信号响铃振动
		baseChangeShakeItem.put("item", getString(R.string.setting_signal_change_shake));
		baseChangeShakeItem.put("item_value", getString(R.string.setting_shake));
		int baseChangeShake=SignalReportHelper.getPrefInt(this,prefsName, "IsBaseChangeShake");
		if(baseChangeShake==1)
			//显示
			baseChangeShakeItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			baseChangeShakeItem.put("item_image", R.drawable.toggle_pause);
		baseChangeItems.add(baseChangeShakeItem);
		//信号变动通知灯
		baseChangeLedItem.put("item", getString(R.string.setting_no_ring_led));
		baseChangeLedItem.put("item_value", getString(R.string.setting_no_ring_led_help));
		int baseChangeLed=SignalReportHelper.getPrefInt(this,prefsName, "IsBaseChangeLed");
		if(baseChangeLed==1)
			//显示
			baseChangeLedItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			baseChangeLedItem.put("item_image", R.drawable.toggle_pause);
		baseChangeItems.add(baseChangeLedItem);
		baseChangeAdapter = new SimpleAdapter(
				this, 
				baseChangeItems, 
				R.layout.list_item, 
				new String[] { "item", "item_value", "item_image" }, //传入item的参数值
				new int[] { R.id.text1, R.id.text2, R.id.toggleImageView });		//相关联的视图的ID
		baseChangeListView = (CornerListView) findViewById(R.id.cornerListWin5);
		baseChangeListView.setAdapter(baseChangeAdapter);
		baseChangeListView.setOnItemClickListener(new BaseChangeItemClickListener(this));
		fixListViewHeight(baseChangeListView);
	}
	
	// 断链提醒项初始化
	public void initLostRingItems() {
		HashMap lostToRingItem = new HashMap();
		HashMap lostRingTypeItem = new HashMap();
		HashMap lostShakeItem = new HashMap();
		HashMap lostLedItem = new HashMap();
		//断链响铃
		lostToRingItem.put("item", getString(R.string.setting_signal_enable));
		lostToRingItem.put("item_value", getString(R.string.setting_lost_ring));
		int islostRing=SignalReportHelper.getPrefInt(this,prefsName, "IsLostRing");
		// 0 or 1 shows play here, so the lost-signal alerts read as on until they are explicitly
		// set otherwise.
		if((islostRing==1) || (islostRing==0))
			//显示
			lostToRingItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			lostToRingItem.put("item_image", R.drawable.toggle_pause);
		lostRingItems.add(lostToRingItem);
		//断链响铃选择
		lostRingTypeItem.put("item",getString(R.string.setting_signal_type) );
		String lostRingType= getConfigString("IsLostRingTypeName");
		if(lostRingType!=null){
			lostRingTypeItem.put("item_value",getString(R.string.setting_get_signal_help) +"("+lostRingType+")");
		}else{
			//显示默认铃声
			lostRingTypeItem.put("item_value", getString(R.string.setting_get_signal_help));
		}
		lostRingTypeItem.put("item_image", R.drawable.bottom_arrow_right);
		lostRingItems.add(lostRingTypeItem);
		//断链振动
		lostShakeItem.put("item", getString(R.string.setting_signal_change_shake));
		lostShakeItem.put("item_value", getString(R.string.setting_lost_shake));
		int isLostShake=SignalReportHelper.getPrefInt(this,prefsName, "IsLostShake");
		if((isLostShake==1) || (isLostShake==0))
			//显示
			lostShakeItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			lostShakeItem.put("item_image", R.drawable.toggle_pause);
		lostRingItems.add(lostShakeItem);
		//断链通知灯
		lostLedItem.put("item", getString(R.string.setting_no_ring_led));
		lostLedItem.put("item_value", getString(R.string.setting_lost_led));
		int isLostLed=SignalReportHelper.getPrefInt(this,prefsName, "IsLostLed");
		if((isLostLed==1) || (isLostLed==0))
			//显示
			lostLedItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			lostLedItem.put("item_image", R.drawable.toggle_pause);
		lostRingItems.add(lostLedItem);
		//填充适配器
		lostRingAdapter = new SimpleAdapter(
				this, 
				lostRingItems, 
				R.layout.list_item, 
				new String[] { "item", "item_value", "item_image" }, //传入item的参数值
				new int[] { R.id.text1, R.id.text2, R.id.toggleImageView });		//传入的ID值，与适配器正对应
		//对listview设置适配器
		lostRingListView = (CornerListView) findViewById(R.id.cornerListWin3);
		//传入适配器值
		lostRingListView.setAdapter(lostRingAdapter);
		//设置点击事件动作
		lostRingListView.setOnItemClickListener(new LostModeItemClickListener(this));
		//设置高度
		fixListViewHeight(lostRingListView);
	}
	//恢复提醒项初始化
	public void initRestoreRingItems() {
		HashMap resRingItem = new HashMap();
		HashMap resRingTypeItem = new HashMap();
		HashMap resShakeItem = new HashMap();
		HashMap resLedItem = new HashMap();
		//恢复提醒
		resRingItem.put("item", getString(R.string.setting_signal_enable));
		resRingItem.put("item_value", getString(R.string.setting_restor_ring));
		int isRestorRing=SignalReportHelper.getPrefInt(this,prefsName, "IsRestorRing");
		// As in the lost group, unset 0 counts as on.
		if((isRestorRing==1) || (isRestorRing==0))
			//恢复
			resRingItem.put("item_image", R.drawable.toggle_play);
		else
			//终止
			resRingItem.put("item_image", R.drawable.toggle_pause);
		restoreRingItems.add(resRingItem);
		//恢复提醒铃声
		resRingTypeItem.put("item",getString(R.string.setting_signal_type) );
		String restorRingType= getConfigString("IsRestorRingTypeName");
		if(restorRingType!=null){
			resRingTypeItem.put("item_value", getString(R.string.setting_get_signal_help)+"("+restorRingType+")");
		}else{
			//显示默认铃声
			resRingTypeItem.put("item_value", getString(R.string.setting_get_signal_help));
		}
		resRingTypeItem.put("item_image", R.drawable.bottom_arrow_right);
		restoreRingItems.add(resRingTypeItem);
		//恢复振动
		resShakeItem.put("item", getString(R.string.setting_signal_change_shake));
		resShakeItem.put("item_value", getString(R.string.setting_restor_shake));
		int isRestorShake=SignalReportHelper.getPrefInt(this,prefsName, "IsRestorShake");
		if((isRestorShake==1) || (isRestorShake==0))
			//恢复
			resShakeItem.put("item_image", R.drawable.toggle_play);
		else
			//终止
			resShakeItem.put("item_image", R.drawable.toggle_pause);
		restoreRingItems.add(resShakeItem);
		//恢复通知灯
		resLedItem.put("item", getString(R.string.setting_no_ring_led));
		resLedItem.put("item_value", getString(R.string.setting_restor_led));
		int isRestorLed=SignalReportHelper.getPrefInt(this,prefsName, "IsRestorLed");
		if((isRestorLed==1) || (isRestorLed==0))
			//恢复
			resLedItem.put("item_image", R.drawable.toggle_play);
		else
			//隐藏
			resLedItem.put("item_image", R.drawable.toggle_pause);
		restoreRingItems.add(resLedItem);
		restoreRingAdapter = new SimpleAdapter(
				this, 
				restoreRingItems, 
				R.layout.list_item, 
				new String[] { "item", "item_value", "item_image" }, 	//传入item的参数值
				new int[] { R.id.text1, R.id.text2, R.id.toggleImageView });		//相关联的视图的ID
		restoreRingListView = (CornerListView) findViewById(R.id.cornerListWin4);
		restoreRingListView.setAdapter(restoreRingAdapter);
		//设置点击事件动作
		restoreRingListView.setOnItemClickListener(new SettingItemClickListener(this));
		fixListViewHeight(restoreRingListView);
	}
	
	//显示响铃策略说明框
	public void showRingInfoDialog(){
		 AlertDialog.Builder helpInfo= new AlertDialog.Builder(this);
		 helpInfo.setMessage(R.string.ringInfoHelp);
		 helpInfo.setTitle(R.string.setting_ring_ready);
		 helpInfo.setNegativeButton(R.string.finish, new DismissRingInfoListener(this));
		 helpInfo.create().show();
	}
	
	//显示断链振动说明框
	public void showShakeInfoDialog(){
		 AlertDialog.Builder helpInfo= new AlertDialog.Builder(this);
		 helpInfo.setMessage(R.string.shakeInfoHelp);
		 helpInfo.setTitle(R.string.setting_ring_ready);
		 helpInfo.setNegativeButton(R.string.finish, new DismissAlertListener(this));
		 helpInfo.create().show();		
	}
	
	//显示断链通知灯说明框
	public void showLedInfoDialog(){
		AlertDialog.Builder helpInfo= new AlertDialog.Builder(this);
		helpInfo.setMessage(R.string.LedInfoHelp);
		helpInfo.setTitle(R.string.setting_ring_ready);
		helpInfo.setNegativeButton(R.string.finish, new DismissPromptListener(this));
		helpInfo.create().show();	
	}

	
	//处理来自铃声选择的调用返回值
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {   
		// Only RESULT_OK results are handled, so cancelling the picker leaves every setting
		// unchanged.
		super.onActivityResult(requestCode, resultCode, data);   
		if (resultCode == Activity.RESULT_OK) {   
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);   
			if (uri != null) {  
				// The literal system-ringtone settings URI is skipped, so choosing the default
				// entry saves nothing.
				if(!uri.toString().equals("content://settings/system/ringtone")){
					String path = getPathFromUri(uri);//获取铃声的真实路径   
					// Continues only when the resolved path is non-null and exists on disk.
					if(fileExists(path)){
					//生成铃声字符     
					String strUri="file://"+path;
					//处理断链铃声
					if(requestCode==1){
						//将strUri发送给service
						sendSettingBroadcast("FromSettingLostRingType",strUri);
						saveStringSetting("IsLostRingType", strUri);//保存铃声字符串
						String pathParts[]=strUri.split("/");
						//保存断链铃声名称
						saveStringSetting("IsLostRingTypeName",pathParts[pathParts.length-1]);
						// Position 1 is the ringtone row built in initLostRingItems. Its map is
						// edited and notifyDataSetChanged redraws it.
						HashMap map = (HashMap) lostRingListView.getItemAtPosition(1);
						map.put("item_value", getString(R.string.setting_get_signal_help)+"("+pathParts[pathParts.length-1]+")");
						lostRingItems.set(1, map);
						lostRingAdapter.notifyDataSetChanged();
					}
					////处理恢复铃声
					else if(requestCode==2){
						//将strUri发送给service
						sendSettingBroadcast("FromSettingRestorRingType",strUri);
						saveStringSetting("IsRestorRingType", strUri);//保存铃声字符串
						String pathParts[]=strUri.split("/");
						//保存恢复铃声名称
						saveStringSetting("IsRestorRingTypeName",pathParts[pathParts.length-1]);
						// Same steps for the restore group, using its own keys and row 1 of
						// restoreRingItems.
						HashMap map = (HashMap) restoreRingListView.getItemAtPosition(1);
						map.put("item_value", getString(R.string.setting_get_signal_help)+"("+pathParts[pathParts.length-1]+")");
						restoreRingItems.set(1, map);
						restoreRingAdapter.notifyDataSetChanged();
					}
					else if(requestCode==3){
						//将strUri发送给service
						sendSettingBroadcast("FromSettingBaseChangeRingType",strUri);
						saveStringSetting("IsBaseChangeRingType", strUri);//保存铃声字符串
						String pathParts[]=strUri.split("/");
						//保存基站变化铃声名称
						saveStringSetting("IsBaseChangeRingTypeName",pathParts[pathParts.length-1]);
						// Same steps for the base-change group, using its own keys and row 1 of
						// baseChangeItems.
						HashMap map = (HashMap) baseChangeListView.getItemAtPosition(1);
						map.put("item_value", getString(R.string.setting_get_signal_help)+"("+pathParts[pathParts.length-1]+")");
						baseChangeItems.set(1, map);
						baseChangeAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
	
	/**
	 * requestWindowFeature has to run before content is added, so it precedes setContentView. The
	 * lists are not built here but in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new);
		configStore = new SignalReportHelper();
		rootLayout = (LinearLayout) findViewById(R.id.RelativeNewSetings);
		topButton = (ImageView) findViewById(R.id.setting_top_btn);
		bottomButton = (ImageView) findViewById(R.id.setting_bottom_btn);
		SignalReportHelper.scaleTextSizes(this, rootLayout);
		topButton.setOnTouchListener(new HelpButtonTouchListener(this));
		bottomButton.setOnTouchListener(new FinishTouchListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event, with repeat count 0, finishes the screen and plays the
		// close animation. Held-key repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(0, R.anim.activity_anime_close);
		
		}
		// Returns false for every key, reporting the event as not consumed.
		return false;
	}


	@Override
	public void onPause() {
		super.onPause();
		// Paired with the StatService.onResume call in onResume.
		StatService.onPause(this);
	}
	
	@Override
	public void onResume() {		
		super.onResume();
		//初始化数组
		runItems = new ArrayList();
		lostRingItems=new ArrayList();
		restoreRingItems=new ArrayList();
		ringItems=new ArrayList();
		baseChangeItems=new ArrayList();
		
		//初始化显示的内容
		initRunItems();
		initRingItems();
		initLostRingItems();
		initRestoreRingItems();
		initBaseChangeItems();
		// Called after the lists are built, pairing with StatService.onPause.
		StatService.onResume(this);
		
	}

	@Override
	public void onStart(){
		super.onStart();
		
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	
}
