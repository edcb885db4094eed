/*
 * Initializes the Baidu map SDK with the application object once, when the app process starts.
 */
package com.selsalor.utils.config;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class CustomApplication extends Application{
	 @Override
	 public void onCreate() {
		 super.onCreate();
	     SDKInitializer.initialize(this);  
	 }
}
