/*
 * Shows an about screen: a title in a font loaded from assets, the app version, a block of HTML
 * links that respond to taps, and a row of four menu items sized from the screen width. onCreate
 * does everything in one pass. It looks up the views, fills their text, sets each item's width,
 * scales text sizes under the menu container, and then attaches touch and click listeners that
 * each receive this activity. The back key closes the screen with a vertical exit animation.
 * onPause and onResume report to StatService as a pair.
 */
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

public class About_activity extends Activity {

	TextView titleText;
	TextView versionText;
	TextView linksText;
	TextView sponsorText;

	ImageView rateImage;
	ImageView feedbackImage;
	ImageView updateImage;
	ImageView shareImage;
	ImageView closeImage;

	TextView rateText;
	TextView updateText;
	TextView shareText;
	TextView feedbackText;

	LinearLayout rateItem;
	LinearLayout feedbackItem;
	LinearLayout shareItem;
	LinearLayout updateItem;

	LinearLayout menuContainer;

	SignalReportHelper configHelper = new SignalReportHelper();

	/**
	 * Builds a DialogHelper on this activity and clears its cancelable flag before show(), so the
	 * flag is already in place when the dialog appears.
	 */
	final void showUpdateDialog() {

		DialogHelper dialogHelper = new DialogHelper(this);
		dialogHelper.cancelable = false;
		dialogHelper.show();

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, because Android throws once
		// content has been added to the window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

		titleText = (TextView) findViewById(R.id.aboutHeaderText);
		versionText = (TextView) findViewById(R.id.aboutVersionText);
		linksText = (TextView) findViewById(R.id.aboutLinksText);
		sponsorText = (TextView) findViewById(R.id.aboutSponsorText);
		
		sponsorText.setClickable(true);
		

		// The font file must be present under assets/fonts, or Typeface creation fails.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/signalguard0.ttf");
		titleText.setTypeface(tf);

		versionText.setText(SignalReportHelper
				.getAppVersionName(this));

		// Html.fromHtml turns each anchor into a link span and applies the font colour to the text
		// it wraps; the non-breaking space separates each label from its link.
		linksText
		.setText(Html
				.fromHtml("官网: <font color=\"#FFFFFF\">&nbsp;<a href=\"http://www.examplevendor.example\">www.examplevendor.example</a></font>"
						+ "<br/><br/>QQ支持: <font color=\"#FFFFFF\">&nbsp;<a href=\"mqqwpa://im/chat?chat_type=wpa&uin=10000000&site=qq&menu=yes\">10000000</a></font>"
						+ "<br/><br/>QQ 群: <font color=\"#FFFFFF\">&nbsp;<a href=\"http://shang.qq.com/wpa/qunwpa?idkey=YOUR_QQ_GROUP_IDKEY\">20000000</a></font>"
						+ "<br/><br/>隐私政策: <font color=\"#FFFFFF\">&nbsp;<a href=\"http://www.examplevendor.example/privacy\">www.examplevendor.example/privacy</a></font>"));


		// Without LinkMovementMethod the link spans are drawn but do not respond to taps.
		linksText.setMovementMethod(LinkMovementMethod.getInstance());

		// The formatted sponsor text is built but not shown.
		String
				.format(getResources().getString(
						R.string.about_sponsor_text), SignalReportHelper
						.getAppVersionName(this), "examplevendor",
						"support@examplevendor.example");

		// Field names and view ids pair differently here (rateImage takes the phone image,
		// closeImage the share image); the listeners below are attached by field name.
		rateImage = (ImageView) findViewById(R.id.aboutContactPhoneImage);
		feedbackImage = (ImageView) findViewById(R.id.aboutContactMailImage);
		updateImage = (ImageView) findViewById(R.id.aboutContactQQImage);
		shareImage = (ImageView) findViewById(R.id.aboutContactWebsiteImage);
		closeImage = (ImageView) findViewById(R.id.aboutShareImage);

		rateText = (TextView) findViewById(R.id.aboutTipTextView);
		rateText.setText(R.string.about_share_text);
		updateText = (TextView) findViewById(R.id.aboutTipTextView2);
		updateText.setText(R.string.about_share_text3);
		feedbackText = (TextView) findViewById(R.id.aboutTipTextView4);
		feedbackText.setText(R.string.about_share_text1);

		shareText = (TextView) findViewById(R.id.aboutTipTextView3);
		shareText.setText(R.string.about_share_text2);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;

		rateItem = (LinearLayout) findViewById(R.id.aboutMenuItem1);
		// Each item gets a quarter of the width left after the 15 px side margins, with 20 px
		// moved from the second item to the first. With a width of 720: (720-30)/4 = 172 after
		// integer division, so the widths are 192, 152, 172 and 172. Together with the 30 px of
		// margins that makes 718, two pixels short because of truncation.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(displayWidth - 30) / 4 + 20, LayoutParams.WRAP_CONTENT);
		params.setMargins(15, 10, 0, 10);
		rateItem.setLayoutParams(params);
		feedbackItem = (LinearLayout) findViewById(R.id.aboutMenuItem2);
		params = new LinearLayout.LayoutParams((displayWidth - 30) / 4 - 20,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		feedbackItem.setLayoutParams(params);
		shareItem = (LinearLayout) findViewById(R.id.aboutMenuItem3);
		params = new LinearLayout.LayoutParams((displayWidth - 30) / 4,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		shareItem.setLayoutParams(params);
		updateItem = (LinearLayout) findViewById(R.id.aboutMenuItem4);
		params = new LinearLayout.LayoutParams((displayWidth - 30) / 4,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 15, 10);
		updateItem.setLayoutParams(params);

		menuContainer = (LinearLayout) findViewById(R.id.aboutMenuContainer);
		
		// Runs after the item widths are set, so the scaling is applied to the views as they are
		// finally laid out.
		SignalReportHelper.scaleTextSizes(this, menuContainer);

		closeImage.setOnTouchListener(new AboutCloseTouchListener(this));
		sponsorText.setOnClickListener(new AboutSponsorClickListener(this));
		rateImage.setOnTouchListener(new AboutRateTouchListener(this));
		feedbackImage.setOnTouchListener(new AboutFeedbackTouchListener(this));
		shareImage.setOnTouchListener(new AboutShareTouchListener(this));
		updateImage.setOnTouchListener(new AboutUpdateTouchListener(this));
		rateItem.setOnClickListener(new AboutRateClickListener(
				this));
		feedbackItem.setOnClickListener(new AboutFeedbackClickListener(this));
		shareItem.setOnClickListener(new AboutShareClickListener(this));
		updateItem.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checking for a repeat count of 0 means a held back key finishes the activity only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			this.finish();
			// Called after finish() so that the vertical exit animation replaces the default one;
			// 0 means no enter animation.
			overridePendingTransition(0, R.anim.activity_exit_vertical);

		}

		// Returns false without calling super, so the key counts as unhandled; closing is done by
		// the finish() above.
		return false;
	}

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
