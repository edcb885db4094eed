/*
 * Receives each location fix and keeps its coordinates on the activity, where they centre the map.
 * It also stores them as strings in the "SystemParm" preferences, so the last position is kept
 * beyond the activity.
 */
package com.selsalor.signalservo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.selsalor.utils.config.SignalReportHelper;

public class CloudLocationListener implements BDLocationListener {
	final Cloudmap_fullscreen activity;

	public CloudLocationListener(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		activity.lastLatitude = location.getLatitude();
		activity.lastLongitude = location.getLongitude();
		SignalReportHelper.savePrefString(activity, "SystemParm",
				"LastLatitude", String.valueOf(location.getLatitude()));
		SignalReportHelper.savePrefString(activity, "SystemParm",
				"LastLongitude", String.valueOf(location.getLongitude()));
		// Marking the query finished here lets the back control close the activity once a location
		// fix has arrived.
		Cloudmap_fullscreen.queryFinished = true;
		SignalReportHelper.logMessage(activity, "write sLastLatitude ="
				+ activity.lastLatitude + " " + activity.lastLongitude);
	}
}
