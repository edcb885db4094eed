/*
 * Builds and runs the app's main screen: a sliding side menu, a header row of four tabs tied to a
 * four-page ViewPager, a header image scaled to one tab's width, a popup menu from the menu
 * button, and a location client that is started at launch. onCreate drives the setup in a fixed
 * order, because later steps read views and the menu created by earlier ones. Helper classes such
 * as listeners, tasks, handlers and the timer task each receive this activity and work through its
 * package-visible fields. Static flags hold the task modes and the exit and fix state, and they
 * outlive any one instance within the process. The back key closes the side menu when it is open;
 * otherwise it needs two presses to exit.
 */
package com.selsalor.signalservo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.selsalor.dialog.DialogHelper;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.guideactivity.MyGuideActivity;
import com.selsalor.utils.listview.CornerListAdapter;
import com.selsalor.utils.listview.CornerListView;
import com.selsalor.utils.wintterm.FuncUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "static-access" })
public class MainActivity extends FragmentActivity {

	private static boolean enabled = false;
	// Set to true on every onCreate; showPopup and onKeyDown read it together with the unlock
	// state.
	public static boolean isActivated = true;
	// Loaded from the stored variable "nd_othertask" in onCreate, and left unchanged when that is
	// null or empty; only the value 1 enables the conditional popup item.
	public static int otherTaskMode = 0;
	// Loaded from the stored variable "at_othertask" in onCreate, using the same null and empty
	// rules as otherTaskMode.
	public static int atOtherTaskMode = 0;
	static String serverMessage = null;
	static boolean fixRequested = false;
	// Static, so it survives across activity instances in the same process; onCreate clears it on
	// every launch.
	static boolean fixRequestedByTap = false;
	// Set by the first back press; a back press that finds it already true ends the process.
	static Boolean exitPending = false;
	// When true, the first back press schedules no exitTask, so within this class exitPending
	// stays set after that press.
	static Boolean exitTimerDisabled = false;
	private Fragment statusFragment;
	private Fragment eventFragment;
	private Fragment thirdFragment;
	private Fragment cloudFragment;
	private LocationClient locationClient;
	SlidingMenu slidingMenu;
	PopupWindow popupMenu;
	private CornerListView popupList;
	private View popupView;
	private List popupItems;
	PlainPopupWindow plainPopup;
	private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	private LinearLayout statusTab;
	private LinearLayout eventTab;
	private LinearLayout thirdTab;
	private LinearLayout cloudTab;
	LinearLayout titleButton;
	LinearLayout menuButton;
	private ImageView firstIcon;
	private ImageView secondIcon;
	ImageView stateIcon;
	private TextView statusLabel;
	private TextView eventLabel;
	private TextView thirdLabel;
	private TextView cloudLabel;
	private TextView betaLabel;
	ViewPager pager;
	ImageView signalImage;
	// The order of entries is the page order (0 status, 1 event, 2 third, 3 cloud), and it must
	// match the four highlight methods and the tabs.
	List fragments;

	// 动画图片偏移量
	int imageOffset = 0;
	// Holds the page index; it starts at 0, matching the first page that setupViewPager selects.
	int currentPage = 0;
	// 图片宽度
	int imageWidth = 0;
	// 图片高度
	private int imageHeight = 0;
	SignalReportHelper config = new SignalReportHelper();

	private boolean menuBusy = false;
	// 退出计时器，用于退出确认
	Timer exitTimer = new Timer();

	// Scheduled by onKeyDown two seconds after the first back press, unless exitTimerDisabled is
	// true.
	TimerTask exitTask = new FlagResetTimerTask(this);

	// pollRunnable is first posted here in onCreate and removed on the exit paths and in
	// onDestroy.
	Handler mainHandler = new Handler();
	Runnable pollRunnable = new MainPollRunnable(this);
	// Created during construction on the main thread, so the messages it receives are handled on
	// that thread.
	Handler messageHandler = new MainFixModeHandler(this);

	// With no network, only the state icon changes and nothing is sent. Otherwise the icon is
	// switched first, then a body like {"Phone_Info":{"VENDER":..,"MODEL":..,"ROM":..}} is built
	// from Build fields and passed as a string to MainServerFixModeTask.
	void requestFixMode(Context context) {
		boolean connected = SignalReportHelper.isNetworkConnected(context);
		if (connected == false) {
			stateIcon.setImageDrawable(this.getResources().getDrawable(
					R.drawable.beizhu_iv_bg));
		} else {
			stateIcon.setImageDrawable(this.getResources().getDrawable(
					R.drawable.wifi_iv_bg));

			JSONObject postdata = new JSONObject();
			JSONObject phone_info = new JSONObject();
			try {
				phone_info.put("VENDER", android.os.Build.MANUFACTURER);
				phone_info.put("MODEL", android.os.Build.MODEL);
				phone_info.put("ROM", android.os.Build.DISPLAY);
				postdata.put("Phone_Info", phone_info);
			} catch (JSONException e) {
				e.printStackTrace();
				// If building the JSON fails, no request is made, but the icon has already been
				// changed to the connected one.
				return;
			}

			MainServerFixModeTask subtask = new MainServerFixModeTask(
                    MainActivity.this);
			subtask.execute(postdata.toString());

		}
	}

	// The popup and its item list are built only on the first call and then reused. Later changes
	// to otherTaskMode, the unlock state or activation are not shown until popupMenu is null
	// again. The quit item is always last, so its index is 3 or 4.
	@SuppressWarnings("unused")
	void showPopup(View view) {

		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		if (popupMenu == null) {
			popupView = ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.popup_menu, null);
			popupList = (CornerListView) popupView
					.findViewById(R.id.mainpopupList);
			popupItems = new ArrayList();

			popupItems.add(getString(R.string.sm_configure));
			popupItems.add(getString(R.string.sm_about));
			popupItems.add(getString(R.string.sm_help));

			if (MainActivity.otherTaskMode == 1) {
				// The extra item is added when the app is not unlocked or not activated; when it
				// is both unlocked and activated, the item is added only if no key file exists.
				if (!config.isUnlocked(this) || !MainActivity.isActivated) {
					//没有解锁，或者没有激活，那么有微信选项
					popupItems.add(getString(R.string.sm_wechat));
				} else if (!config.hasServoKeyFile()) {
					//无钥匙，有微信
					popupItems.add(getString(R.string.sm_wechat));
				}
			}

			popupItems.add(getString(R.string.sm_quit));

			CornerListAdapter adapter = new CornerListAdapter(
					MainActivity.this, popupItems);
			popupList.setAdapter(adapter);

			// 设置弹出框的宽度和高度
			popupMenu = new PopupWindow(popupView,
					windowManager.getDefaultDisplay().getWidth() / 2,
					popupList.getLayoutParams().height);

		}
		popupMenu.setFocusable(true); // 设置弹出框为焦点
		popupMenu.setOutsideTouchable(true); // 设置外部触摸可关闭
		// 设置自定义弹出框的背景

		popupMenu.setBackgroundDrawable(new BitmapDrawable());

		// The x offset is relative to the anchor view. For example, on a 720 px display the popup
		// width is 360, so xPos = 360 - 180 = 180.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupMenu.getWidth() / 2;

		Log.i("coder", "xPos:" + xPos);

		popupMenu.showAsDropDown(view, xPos, 0);
		// The item listener is set again on every show, replacing the previous one.
		popupList.setOnItemClickListener(new MainMenuItemClickListener(this));

	}

	// Uses the version name as the key in the "FIRSTINSTALLFILE" store, so the first-run check in
	// onCreate fires once for each new version name.
	private void saveInstallState(String version, String state) {
		SignalReportHelper.savePrefString(this,
				"FIRSTINSTALLFILE", version, state);
	}

	private String readInstallState(String version) {
		return SignalReportHelper.getPrefString(this,
				"FIRSTINSTALLFILE", version);
	}

	// 配置locationClient的选项
	private void configureLocation() {

		LocationClientOption option = new LocationClientOption();
		// "bd09ll" selects Baidu latitude and longitude coordinates, and no street address is
		// requested, which keeps each fix lighter.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(false);
		option.setProdName("com.selsalor.signalservo");
		locationClient.setLocOption(option);

	}

	// Must run after initViews, because it needs headerLayout. The width and height come from the
	// "button" drawable, but the pixels are cropped from "button_inner", so that bitmap must be at
	// least as large or createBitmap throws.
	private void setupSignalImage() {
		// 动画图片
		signalImage = (ImageView) findViewById(R.id.signal_image);
		// 获取图片宽度
		imageWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.button).getWidth();
		imageHeight = BitmapFactory.decodeResource(getResources(),
				R.drawable.button).getHeight();

		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		// Centres the image in a quarter-screen cell, using integer division. For example, with
		// screenW 720 and imageWidth 100, the offset is (180 - 100) / 2 = 40.
		imageOffset = (screenW / 4 - imageWidth) / 2;
		float scaleWidth = (float) (screenW / 4) / imageWidth;

		// This is always 1, so only the width is scaled, for example by 180 / 100 = 1.8.
		float scaleHeight = (float) imageHeight / imageHeight;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap imgnew = BitmapFactory.decodeResource(getResources(),
				R.drawable.button_inner);

		imgnew = Bitmap.createBitmap(imgnew, 0, 0, imageWidth, imageHeight,
				matrix, true);
		// The layout's image view is replaced by a new one. addView appends it as the last child
		// of headerLayout, whatever position the removed view held.
		headerLayout.removeView(signalImage);
		signalImage = new ImageView(this);
		signalImage.setImageBitmap(imgnew);
		headerLayout.addView(signalImage, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// From here on, imageWidth is the tab cell width, not the bitmap width; imageOffset was
		// computed earlier from the bitmap width.
		imageWidth = screenW / 4;
	}

	// 初始化控件
	private void initViews() {
		// 获取header layout
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		titleButton = (LinearLayout) findViewById(R.id.title_btn);
		menuButton = (LinearLayout) findViewById(R.id.menu_btn);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		firstIcon = (ImageView) findViewById(R.id.first_icon);
		secondIcon = (ImageView) findViewById(R.id.second_icon);
		stateIcon = (ImageView) findViewById(R.id.state_icon);

		firstIcon.setOnTouchListener(new MainFirstIconTouchListener(this));
		secondIcon.setOnTouchListener(new MainSecondIconTouchListener(this));

		stateIcon.setOnTouchListener(new MainStateIconTouchListener(this));
		titleButton.setOnClickListener(new MainDrawerToggleListener(this));
		menuButton.setOnClickListener(new MainMenuButtonClickListener(this));

		// 获取标签
		statusLabel = (TextView) findViewById(R.id.tv_status);
		eventLabel = (TextView) findViewById(R.id.tv_event);
		thirdLabel = (TextView) findViewById(R.id.tv_third);
		cloudLabel = (TextView) findViewById(R.id.tv_cloud);
		betaLabel = (TextView) findViewById(R.id.tv_beta);

		String versionName = SignalReportHelper.getAppVersionName(this)
				.toLowerCase();
		// The version label appears only when the lower-cased version name contains "beta"; for
		// release builds it is cleared.
		if (versionName.indexOf("beta") != -1) {
			betaLabel.setText(versionName);
		} else {
			betaLabel.setText("");
		}

		// 设置标签可点击

		statusLabel.setOnClickListener(new MainTabClickListener(this));
		eventLabel.setOnClickListener(new MainTabClickListener(this));
		thirdLabel.setOnClickListener(new MainTabClickListener(this));
		cloudLabel.setOnClickListener(new MainTabClickListener(this));

		// 初始化按钮背景
		statusTab = (LinearLayout) findViewById(R.id.layout_status);
		eventTab = (LinearLayout) findViewById(R.id.layout_event);
		thirdTab = (LinearLayout) findViewById(R.id.layout_third);
		cloudTab = (LinearLayout) findViewById(R.id.layout_cloud);

	}

	// 设置fragment
	private void setupViewPager() {
		// Fragment 列表
		pager = (ViewPager) findViewById(R.id.vPager);

		fragments = new ArrayList();
		statusFragment = new Status_activity();
		eventFragment = new Event_activity();
		thirdFragment = new SignalFragment();
		cloudFragment = new Cloud_activity();

		fragments.add(statusFragment);
		fragments.add(eventFragment);
		fragments.add(thirdFragment);
		fragments.add(cloudFragment);

		pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
		pager.setCurrentItem(0);
		highlightStatusTab();

		pager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	// The menu is 170 dp wide, converted by config.dpToPx, and the content stays visible beside
	// it. For example, on a 720 px screen where dpToPx returns 340, the behind offset is 720 - 340
	// = 380 px.
	private void setupSlidingMenu() {
		// slidingmenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN); // 可以侧上侧滑打开
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);

		int slide_right = config.dpToPx(this, 170);// 170
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int slideOffset = dm.widthPixels - slide_right;

		slidingMenu.setBehindOffset(slideOffset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.menu_content);

		// The menu body is a MenuFragment placed into R.id.menu_frame after setMenu has supplied
		// the menu layout; the transaction commits asynchronously.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MenuFragment()).commit();
	}

	private void checkUpdate() {
		DialogHelper dialogHelper = new DialogHelper(this);

		// The autoCheck flag is set before check() so that DialogHelper runs in automatic mode.
		dialogHelper.autoCheck = true;
		dialogHelper.check();
	}

	// Asks about GPS, with MainConfirmDialogListener on the positive button and MainCancelListener
	// on the negative one.
	final void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.gps_demand_checkbox);
		builder.setTitle(R.string.promot_title);
		builder.setPositiveButton(R.string.gpsok, new MainConfirmDialogListener(
                MainActivity.this));
		builder.setNegativeButton(R.string.no, new MainCancelListener(
                MainActivity.this));
		builder.create().show();
	}

	// requestWindowFeature has to come before setContentView, or Android throws an exception.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去除title

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		SignalReportHelper.logMessage(this, "enter mainactivity ");
		setContentView(R.layout.activity_main);

		// If FuncUtil.transSflJni returns "ERRORDATA", the process ends through System.exit(0) and
		// none of the setup below runs.
		if ("ERRORDATA".equals(FuncUtil.transSflJni(this))) {
			Toast.makeText(this, "Software has been cracked, can not be used.",
					Toast.LENGTH_SHORT).show();
			finish();
			System.exit(0);
		}

		String thisVersion = SignalReportHelper.getAppVersionName(this);
		String saveValue = readInstallState(thisVersion);
		// A null value means this version name has never run before. The state is saved first,
		// then the guide activity is started on top while this activity continues its own setup.
		if (saveValue == null) {
			saveInstallState(thisVersion, "RUNNING");
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(this, MyGuideActivity.class);
			startActivity(intent);
		}
		MainActivity.isActivated = true;
		boolean isLimit = config.isFcLimitReached(this);
		SignalReportHelper.logMessage(this, String.valueOf(isLimit));
		SignalReportHelper.logMessage(this, new StringBuilder(
				String.valueOf(android.os.Build.MODEL)).append(" ")
				.append(android.os.Build.DISPLAY).append(" ")
				.append(android.os.Build.VERSION.RELEASE).append(" ")
				.append(android.os.Build.BRAND).toString());
		// The activation prompt is skipped only when the stored "IknowNoActive" value parses to 1.
		if (isLimit) {
			String value = SignalReportHelper.loadVariable(this,
					"IknowNoActive");
			if (value == null || "".equals(value)
					|| Integer.parseInt(value) != 1) {
				showActivationPrompt();
			}
		}
		String value = SignalReportHelper.loadVariable(this, "nd_othertask");
		if (value != null && !"".equals(value)) {
			MainActivity.otherTaskMode = Integer.parseInt(value);
		}
		String atvalue = SignalReportHelper.loadVariable(this, "at_othertask");
		if (atvalue != null && !"".equals(atvalue)) {
			MainActivity.atOtherTaskMode = Integer.parseInt(atvalue);
		}
		// The order matters: the sliding menu before the views, the views before the image and the
		// pager, and text scaling after the layout is populated.
		this.setupSlidingMenu();
		this.initViews();
		this.setupSignalImage();
		this.setupViewPager();
		SignalReportHelper.scaleTextSizes(this, contentLayout);
		// 判断版本更新
		this.checkUpdate();

		// 运行主task
		mainHandler.post(this.pollRunnable);
		// The tap flag is cleared before the location client is created and started.
		fixRequestedByTap = false;
		// The listener is registered and the options are set before start(), then one fix is
		// requested explicitly.
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(new MainLocationListener(this));
		this.configureLocation();
		if (!this.locationClient.isStarted())
			this.locationClient.start();
		this.locationClient.requestLocation();
	}

	// Each of the four highlight methods gives the chosen tab the first-cell background and the
	// highlight color, and resets the other three. Only the status tab allows full-screen swipes
	// to open the side menu.
	public void highlightStatusTab() {
		// 设置背景图片
		this.statusTab
				.setBackgroundResource(R.drawable.header_firstcell_bg);
		this.eventTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.thirdTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.cloudTab.setBackgroundResource(R.drawable.header_cell_bg);

		this.statusLabel.setTextColor(this.getResources().getColor(
				R.color.tabhighlightcolor));
		this.eventLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.thirdLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.cloudLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));

		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	public void highlightEventTab() {
		// 设置背景图片
		this.eventTab
				.setBackgroundResource(R.drawable.header_firstcell_bg);
		this.statusTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.thirdTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.cloudTab.setBackgroundResource(R.drawable.header_cell_bg);
		// 设置字体
		this.statusLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.eventLabel.setTextColor(this.getResources().getColor(
				R.color.tabhighlightcolor));
		this.thirdLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.cloudLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		// Disables swipe-to-open on non-first pages, so horizontal swipes there reach the
		// ViewPager instead of the menu.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	public void highlightThirdTab() {
		// 设置背景图片
		this.thirdTab.setBackgroundResource(R.drawable.header_firstcell_bg);
		this.eventTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.statusTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.cloudTab.setBackgroundResource(R.drawable.header_cell_bg);
		// 设置字体
		this.statusLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.eventLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.thirdLabel.setTextColor(this.getResources().getColor(
				R.color.tabhighlightcolor));
		this.cloudLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

	}

	public void highlightCloudTab() {
		// 设置背景图片
		this.cloudTab.setBackgroundResource(R.drawable.header_firstcell_bg);
		this.eventTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.thirdTab.setBackgroundResource(R.drawable.header_cell_bg);
		this.statusTab.setBackgroundResource(R.drawable.header_cell_bg);
		// 设置字体
		this.statusLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.eventLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.thirdLabel.setTextColor(this.getResources().getColor(
				R.color.tabotherwisecolor));
		this.cloudLabel.setTextColor(this.getResources().getColor(
				R.color.tabhighlightcolor));
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	// The three buttons map to MainStopServiceListener (negative), MainKnowDismissListener
	// (neutral) and MainDismissListener (positive).
	public void showActivationPrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.act_info);
		builder.setTitle(R.string.promot_title);
		builder.setNegativeButton(R.string.act_stop, new MainStopServiceListener(
                MainActivity.this));
		builder.setNeutralButton(R.string.already_know, new MainKnowDismissListener(
                MainActivity.this));
		builder.setPositiveButton(R.string.act_later, new MainDismissListener(
                MainActivity.this));
		builder.create().show();
	}

	// Stops location updates, cancels the exit timer and removes the pending poll, so none of them
	// runs against a destroyed activity; a cancelled Timer cannot schedule again.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		exitTimer.cancel();
		mainHandler.removeCallbacks(pollRunnable);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// exit logic
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
				return true;
			} else if (!exitPending) {
				exitPending = true;
                if (otherTaskMode == 1 && !config.isUnlocked(this) && MainActivity.isActivated) {
                }
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				if (!exitTimerDisabled) {
					exitTimer.schedule(exitTask, 2 * 1000);
				}
			} else {
				mainHandler.removeCallbacks(pollRunnable);
				this.finish();
				System.exit(0);

			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// show menu
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				menuButton.callOnClick();
			} else {
				menuButton.performClick();
			}
		}
		// Every path except closing the side menu returns false, including the exit toast and the
		// menu key.
		return false;
	}

	private View.OnClickListener clickListener = new MainPopupClickListener(this);

	// StatService.onPause here and StatService.onResume in onResume are paired, so the statistics
	// library can time each visit to this activity.
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
