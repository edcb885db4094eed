/*
 * Activation screen. onCreate binds the buttons, radios, icons and two text fields, and scales
 * their text sizes. It then shows whether config reports the app as unlocked and fills valueEdit
 * from computeKeyFromImei. A native check through FuncUtil.transSflJni runs before any listener is
 * attached; if it returns ERRORDATA, a toast is shown and the process exits. Each control gets its
 * own listener class, constructed with this activity, and messageHandler is an
 * ActiveSoftwareHandler bound to it as well.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.wintterm.FuncUtil;

public class active_software_activity extends Activity {
	
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private Button fourthButton;
	private Button fifthButton;
	private Button sixthButton;
	private Button seventhButton;
	TextView statusText;
	private TextView stateText;

	private ImageView leftIcon;
	private ImageView rightIcon;
	private RadioButton radioOn;
	private RadioButton radioOff;

	EditText valueEdit;
	EditText inputEdit;

	/**
	 * These fields are static, so their values outlive any single activity instance and last for
	 * the life of the process.
	 */
	static int checkCount = 0;

	static boolean startedOnce = false;

	static boolean resumed = false;

	private RelativeLayout rootLayout;

	SignalReportHelper config = new SignalReportHelper();

	// 信息传递的Handler
	private Handler messageHandler = new ActiveSoftwareHandler(this);
	
	public void updateStatusText()
	{
		if (config.isUnlocked(this)) {
			stateText.setText(getResources().getString(R.string.as_done));
		} else {
			stateText.setText(getResources().getString(R.string.as_not_done));
		}
	}
	
	public void markStarted()
	{
        // Sets both flags on the first call in the process only. After that, resumed blocks any
        // repeat, and this method never clears startedOnce.
        if (!resumed)
        {
            startedOnce = true;
            resumed = true;
        }
	}

	public void showStoredValue()
	{
        String storedValue = config.computeKeyFromImei(this);
        // A value of exactly 0 or 1 is shown with a prefix, for example "error 1". Any other value
        // is shown as it is.
        if ("0".equals(storedValue) || "1".equals(storedValue)) {
        	valueEdit.setText("error " + storedValue);
		} else {
			valueEdit.setText(storedValue);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.asactivity);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			this.setFinishOnTouchOutside(false);
		}

		firstButton = (Button) findViewById(R.id.bt_as_start);
		secondButton = (Button) findViewById(R.id.bt_as_reset);
		thirdButton = (Button) findViewById(R.id.bt_as_check);

		fourthButton = (Button) findViewById(R.id.bt_as_copy);
		// sixthButton is bound to bt_as_generate and fifthButton to bt_as_paste, so the field
		// names do not follow the order of the ids.
		sixthButton = (Button) findViewById(R.id.bt_as_generate);
		fifthButton = (Button) findViewById(R.id.bt_as_paste);

		seventhButton = (Button) findViewById(R.id.bt_as_active);

		statusText = (TextView) findViewById(R.id.asstate_sub);
		stateText = (TextView) findViewById(R.id.asstate_sub_sub);
		
		leftIcon = (ImageView) findViewById(2131099681);
		rightIcon = (ImageView) findViewById(R.id.logo_close);

		radioOn = (RadioButton) findViewById(R.id.as_status_on);
		radioOff = (RadioButton) findViewById(R.id.as_status_off);
		
		valueEdit = (EditText) findViewById(R.id.as_valuerdit);
		inputEdit = (EditText) findViewById(R.id.as_inputedit);
		
		rootLayout = (RelativeLayout) findViewById(R.id.layout_as_root);
		
        // Text sizes are scaled before the status text and the stored value are filled in.
        SignalReportHelper.scaleTextSizes(this, rootLayout);
        updateStatusText();
        showStoredValue();
        
        String checker = FuncUtil.transSflJni(active_software_activity.this);
        
        // This check runs before any listener is attached. If it fails, none of the controls are
        // wired up.
        if ("ERRORDATA".equals(checker)) {
        	Toast.makeText(active_software_activity.this, "Software has been cracked, can not be used.", 
        			Toast.LENGTH_SHORT).show();
        	this.finish();
        	// System.exit stops the process right away, so the rest of onCreate never runs, and
        	// the toast may not stay on screen.
        	System.exit(0);
        }
        
		// Each listener is handed this activity, which lets it work with the activity's fields and
		// methods.
		radioOn.setOnClickListener(new ActiveSoftwareNoOpListener(this));
		radioOff.setOnClickListener(new ActiveSoftwareNoOpListenerTwo(this));
		thirdButton.setOnClickListener(new ActiveSoftwareActionListener(this));
		firstButton.setOnClickListener(new ActiveSoftwareNoOpListenerThree(this));
		secondButton.setOnClickListener(new ActiveSoftwareResetListener(this));
		
		fourthButton.setOnClickListener(new ActiveSoftwareCopyListener(this));
		
		sixthButton.setOnClickListener(new ActiveSoftwareGetCodeListener(this));
		
		fifthButton.setOnClickListener(new ActiveSoftwarePasteListener(this));
        seventhButton.setOnClickListener(new ActiveSoftwareActivateListener(this));
		
		leftIcon.setOnTouchListener(new ActiveSoftwareHelpTouchListener(this));
		rightIcon.setOnTouchListener(new ActiveSoftwareCloseTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event acts, so auto-repeats are ignored. Every key, including
		// back, is then reported as unhandled by returning false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			// The exit animation is replaced with the same slide used by the Wi-Fi screen's cancel
			// button.
			overridePendingTransition(0, R.anim.slide_top_to_bottom);
		}
		return false;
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
