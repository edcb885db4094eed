package com.selsalor.signalservo;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.dialog.DialogHelper;
import com.selsalor.utils.config.SignalReportHelper;

/**
 * About screen with the version, tappable contact links and four menu items whose widths come from
 * the screen width.
 */
public class About_activity extends Activity {

	TextView titleText;
	TextView versionText;
	TextView linksText;
	TextView sponsorText;

	ImageView phoneIcon;
	ImageView mailIcon;
	ImageView qqIcon;
	ImageView websiteIcon;
	ImageView shareIcon;

	TextView tipText1;
	TextView tipText2;
	TextView tipText3;
	TextView tipText4;

	LinearLayout menuItem1;
	LinearLayout menuItem2;
	LinearLayout menuItem3;
	LinearLayout menuItem4;

	LinearLayout menuContainer;

	SignalReportHelper configHelper = new SignalReportHelper();

	final void showConsentDialog() {

		DialogHelper dialogHelper = new DialogHelper(this);
		dialogHelper.cancelable = false;
		dialogHelper.show();

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; requesting a window feature after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

		titleText = (TextView) findViewById(R.id.aboutHeaderText);
		versionText = (TextView) findViewById(R.id.aboutVersionText);
		linksText = (TextView) findViewById(R.id.aboutLinksText);
		sponsorText = (TextView) findViewById(R.id.aboutSponsorText);
		
		sponsorText.setClickable(true);
		

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/signalguard0.ttf");
		titleText.setTypeface(tf);

		versionText.setText(SignalReportHelper
				.getAppVersionName(this));

		linksText
		.setText(Html
				.fromHtml("官网: <font color=\"#FFFFFF\">&nbsp;<a href=\"http://www.examplevendor.example\">www.examplevendor.example</a></font>"
						+ "<br/><br/>QQ支持: <font color=\"#FFFFFF\">&nbsp;<a href=\"mqqwpa://im/chat?chat_type=wpa&uin=10000000&site=qq&menu=yes\">10000000</a></font>"
						+ "<br/><br/>QQ 群: <font color=\"#FFFFFF\">&nbsp;<a href=\"http://shang.qq.com/wpa/qunwpa?idkey=YOUR_QQ_GROUP_IDKEY\">20000000</a></font>"
						+ "<br/><br/>隐私政策: <font color=\"#FFFFFF\">&nbsp;<a href=\"http://www.examplevendor.example/privacy\">www.examplevendor.example/privacy</a></font>"));


		// Without LinkMovementMethod the anchors from Html.fromHtml are drawn but do not respond
		// to taps.
		linksText.setMovementMethod(LinkMovementMethod.getInstance());

		// The formatted sponsor text is built but not shown.
		String
				.format(getResources().getString(
						R.string.about_sponsor_text), SignalReportHelper
						.getAppVersionName(this), "examplevendor",
						"support@examplevendor.example");

		phoneIcon = (ImageView) findViewById(R.id.aboutContactPhoneImage);
		mailIcon = (ImageView) findViewById(R.id.aboutContactMailImage);
		qqIcon = (ImageView) findViewById(R.id.aboutContactQQImage);
		websiteIcon = (ImageView) findViewById(R.id.aboutContactWebsiteImage);
		shareIcon = (ImageView) findViewById(R.id.aboutShareImage);

		tipText1 = (TextView) findViewById(R.id.aboutTipTextView);
		tipText1.setText(R.string.about_share_text);
		tipText2 = (TextView) findViewById(R.id.aboutTipTextView2);
		tipText2.setText(R.string.about_share_text3);
		tipText4 = (TextView) findViewById(R.id.aboutTipTextView4);
		tipText4.setText(R.string.about_share_text1);

		tipText3 = (TextView) findViewById(R.id.aboutTipTextView3);
		tipText3.setText(R.string.about_share_text2);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;

		menuItem1 = (LinearLayout) findViewById(R.id.aboutMenuItem1);
		// The width less the 15px left and right margins is split in four, and item 1 takes 20px
		// from item 2. For a 720px screen, (720 - 30) / 4 = 172, so the widths are 192, 152, 172
		// and 172.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(displayWidth - 30) / 4 + 20, LayoutParams.WRAP_CONTENT);
		params.setMargins(15, 10, 0, 10);
		menuItem1.setLayoutParams(params);
		menuItem2 = (LinearLayout) findViewById(R.id.aboutMenuItem2);
		params = new LinearLayout.LayoutParams((displayWidth - 30) / 4 - 20,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		menuItem2.setLayoutParams(params);
		menuItem3 = (LinearLayout) findViewById(R.id.aboutMenuItem3);
		params = new LinearLayout.LayoutParams((displayWidth - 30) / 4,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		menuItem3.setLayoutParams(params);
		menuItem4 = (LinearLayout) findViewById(R.id.aboutMenuItem4);
		params = new LinearLayout.LayoutParams((displayWidth - 30) / 4,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 15, 10);
		menuItem4.setLayoutParams(params);

		menuContainer = (LinearLayout) findViewById(R.id.aboutMenuContainer);
		
		SignalReportHelper.scaleTextSizes(this, menuContainer);

		shareIcon.setOnTouchListener(new AboutTouchListener(this));
		sponsorText.setOnClickListener(new AboutClickListener2(this));
		phoneIcon.setOnTouchListener(new AboutTouchListener2(this));
		mailIcon.setOnTouchListener(new AboutTouchListener3(this));
		websiteIcon.setOnTouchListener(new AboutTouchListener4(this));
		qqIcon.setOnTouchListener(new AboutTouchListener5(this));
		menuItem1.setOnClickListener(new AboutFeedbackShareHaopingListener(
				this));
		menuItem2.setOnClickListener(new AboutFeedbackClickListener(this));
		menuItem3.setOnClickListener(new AboutShareClickListener(this));
		menuItem4.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down acts, so holding Back does not finish repeatedly. False is
		// returned for every key, so none is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			this.finish();
			// Called after finish() so it replaces the closing animation; 0 means no enter
			// animation.
			overridePendingTransition(0, R.anim.activity_exit_vertical);

		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with StatService.onResume so each visit is counted from resume to pause.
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
