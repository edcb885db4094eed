/*
 * Location listener that writes each received fix into the SystemParm preferences as LastLatitude
 * and LastLongitude.
 */
package com.selsalor.signalservo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.selsalor.utils.config.SignalReportHelper;

public class MainLocationListener implements BDLocationListener {
    final MainActivity activity;

    public MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceiveLocation(BDLocation location)
    {
        // Both values are written as String.valueOf of doubles, so readers must parse them back.
        // Each new fix overwrites the previous one.
        SignalReportHelper.savePrefString(activity, "SystemParm", "LastLatitude", String.valueOf(location.getLatitude()));
        SignalReportHelper.savePrefString(activity, "SystemParm", "LastLongitude", String.valueOf(location.getLongitude()));
    }
}
