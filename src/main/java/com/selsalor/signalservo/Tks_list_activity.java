/*
 * Shows a dialog-style window sized from the screen dimensions and lists a fixed array of strings
 * in a ListView. The close button and row taps go to listener objects built with this activity.
 * Statistics sessions are paused and resumed with the activity's lifecycle.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

public class Tks_list_activity extends Activity {
	private ListView listView;
	/**
	 * Seven named entries followed by nine empty strings; the empty strings still become rows in
	 * the list.
	 */
	String[] items = { "friend1", "friend2", "friend3", "friend4", "friend5", "friend6", "friend7", "", "",
			"", "", "", "", "", "", "" };
	private Button closeButton;
	ArrayAdapter adapter;
	SignalReportHelper config = new SignalReportHelper();
	private RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView; the platform throws if
		// it is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_thank);
		// setFinishOnTouchOutside only exists from API 11, so older devices skip it and keep their
		// default behavior.
		if (Build.VERSION.SDK_INT >= 11) {
			setFinishOnTouchOutside(false);
		}
		// 获取Window的LayoutParams对象
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = 0;
		// Only heights below 480, exactly 480, 800 or 960, or above 960 get a new height. For
		// example, 800 gives 680 and 1280 gives 896. Any other height, such as 720 or 854, leaves
		// the window height unchanged.
		if (display.getHeight() < 480) {
			layoutParams.height = (int) (display.getHeight() * 0.95);
		} else if (display.getHeight() == 480) {
			layoutParams.height = (int) (display.getHeight() * 0.9);
		} else if (display.getHeight() == 800) {
			layoutParams.height = (int) (display.getHeight() * 0.85);
		} else if (display.getHeight() == 960) {
			layoutParams.height = (int) (display.getHeight() * 0.75);
		} else if (display.getHeight() > 960) {
			layoutParams.height = (int) (display.getHeight() * 0.7);
		}

		// The width is always 95% of the display width, truncated, so 720 gives 684.
		layoutParams.width = (int) (display.getWidth() * 0.95);
		layoutParams.alpha = 0.95f;
		// The edited attributes only take effect once they are handed back to the window here.
		this.getWindow().setAttributes(layoutParams);
		listView = (ListView) findViewById(R.id.listview);

		// This ArrayAdapter constructor uses R.layout.item as each row's view and fills it with
		// the string from items at the same position.
		adapter = new ArrayAdapter<String>(this, R.layout.item, items);
		listView.setAdapter(adapter);
		closeButton = (Button) findViewById(R.id.close);
		rootLayout = (RelativeLayout) findViewById(R.id.roothanklayout);
		// This runs after setContentView so that the views under rootLayout exist when their text
		// is scaled.
		SignalReportHelper.scaleTextSizes(this, rootLayout);
		closeButton.setOnClickListener(new TksListCloseListener(this));
		listView
				.setOnItemClickListener(new TksListItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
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
