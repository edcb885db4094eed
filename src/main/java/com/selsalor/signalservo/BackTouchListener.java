/*
 * Handles the back control on the full-screen cloud map. While a query is still running it only
 * shows a "please wait" toast; otherwise it stops location updates, cancels an unfinished query
 * task and closes the activity.
 */
package com.selsalor.signalservo;

import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class BackTouchListener implements View.OnTouchListener {
	final Cloudmap_fullscreen activity;

	BackTouchListener(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// queryFinished is a static flag shared across the activity's helpers:
			// CloudLocationListener and HeatMapHandler set it to true, and ScoreMessageHandler
			// sets it to false when a location request starts.
			if (!Cloudmap_fullscreen.queryFinished) {
				Toast.makeText(activity, "正在查询中，请稍后退出...",
						Toast.LENGTH_SHORT).show();
				return false;
			} else {
				if (activity.locationClient.isStarted()
						|| activity.locationClient != null) {
					activity.locationClient.stop();
				}

				activity.locationClient
						.unRegisterLocationListener(activity.locationListener);
				if (activity.queryTask != null) {
					if (activity.queryTask.getStatus() != AsyncTask.Status.FINISHED) {
						activity.queryTask.cancel(true);
					}
				}
				activity.finish();
				activity.overridePendingTransition(0, 2130968582);
			}
		}

		return false;
	}
}
