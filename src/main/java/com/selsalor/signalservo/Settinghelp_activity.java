/*
 * Shows a help page from the app's assets in a WebView, with the title and page file taken from
 * the "HelpMsgInfo" intent extra written as "title~page". JavaScript is enabled and HelpPageLoader
 * is exposed to the page as "SSdemo". pageState starts at 0; only when it is 1 does the back key
 * reload index_help.html and reset it, and otherwise back closes the screen.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalor.utils.config.SignalReportHelper;

public class Settinghelp_activity extends Activity {
	WebView webView;
	private ImageView backImage;
	private TextView titleText;
	int pageState = 0;
	SignalReportHelper configStore = new SignalReportHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		pageState = 0;
		// 設定xml
		setContentView(R.layout.activity_settinghelp);
		backImage = (ImageView) this.findViewById(R.id.imageBack);
		titleText = (TextView) this.findViewById(R.id.textViewTitleHelp);
		backImage.setOnTouchListener(new HelpBackTouchListener(this));
		webView = (WebView) this.findViewById(R.id.webView1);
		topBar = (RelativeLayout )findViewById(R.id.relativeLayoutHelp);
		SignalReportHelper.scaleTextSizes (this, topBar);
		String info = this.getIntent().getStringExtra("HelpMsgInfo");
		String title=null;
		String page=null;
		// The extra must be present, since split is called on it. "Help~a.html" gives title "Help"
		// and page "a.html"; with no "~" the page stays null and the loaded URL ends in "null".
		String[] infoList = info.split("~");
		if (infoList.length >= 1)
			title = infoList[0];
		if (infoList.length >= 2)
			page = infoList[1];
		titleText.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.parseColor("#303030")); 
		webView.loadUrl("file:///android_asset/" + page);
		webView.addJavascriptInterface(new HelpPageLoader(this), "SSdemo");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Back is handled in two steps: from a sub-page it returns to the help index, and from
			// the index it finishes the activity.
			if (pageState == 1) {
				webView.loadUrl("file:///android_asset/index_help.html");
				pageState = 0;
			} else {
				finish();
				overridePendingTransition(0, R.anim.zoom_back_out);
			}
		}
		return false;
	}

	private RelativeLayout topBar;
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
