/*
 * An unbound service that holds a wake lock while it lives: onCreate acquires it through
 * WakeLockHelper and stops itself if that fails, and onDestroy releases it. alarmManager and
 * bootIntent are prepared in onCreate, while starting the service defers to the default Service
 * behaviour.
 */
package com.selsalor.signalservo;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selsalor.utils.config.SignalReportHelper;

public class SleepServer extends Service{
	private AlarmManager alarmManager;
	private Intent bootIntent;
	private boolean running = false;
	SignalReportHelper configStore = new SignalReportHelper();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		bootIntent  = new Intent(this, SSBootBroadcast.class);
		if (!WakeLockHelper.acquireWakeLock(this)){
			this.stopSelf();
		}
	}
	
	@Override
	public void onDestroy() {
		WakeLockHelper.releaseWakeLock();
		this.stopSelf();
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base Service implementation calls onStart and, for apps targeting API 5 or later,
		// returns START_STICKY, so the system may recreate the service after killing it.
		return super.onStartCommand(intent, flags, startId);
	}
	
}
