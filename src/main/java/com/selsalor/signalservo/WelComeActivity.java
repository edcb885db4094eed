/*
 * Shows a splash view with a fade animation unless the launching intent sets IsDiaplay to false.
 * In that case MainActivity is started directly and the splash finishes. When the animation is
 * shown, WelcomeAnimationListener, given this activity, handles what happens as it runs.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class WelComeActivity extends Activity {
	private View splashView;

	Handler handler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sollpah);
		Intent intent = getIntent();
		// A missing extra defaults to true, so a plain launch shows the splash.
		boolean showSplash = intent.getBooleanExtra("IsDiaplay", true);
		if (!showSplash) {
			Intent mainIntent = new Intent();
			// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
			// one.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.setClass(WelComeActivity.this,
					MainActivity.class);
			startActivity(mainIntent);
			finish();
		}
		splashView = (View) findViewById(R.id.starts_view);
		// 加载动画
		Animation splashAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alpha_time);
		splashView.startAnimation(splashAnimation);
		splashAnimation
				.setAnimationListener(new WelcomeAnimationListener(this));
	}
}
