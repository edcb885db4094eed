/*
 * Connects to the hotspot behind the tapped row by looking up its ScanResult in the list passed at
 * construction.
 */
package com.selsalor.signalservo;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

//wifi_list_activity 点击条目监听器
class WifiListItemClickListener implements AdapterView.OnItemClickListener{
    final wifi_list_activity activity;
    private final List scanResults;

    WifiListItemClickListener(wifi_list_activity activity, List scanResults){
        this.activity = activity;
        this.scanResults = scanResults;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int pos, long id) {
        // pos must index the same list the adapter shows, and every element of that raw List must
        // be a ScanResult for this cast to hold.
        activity.connectToHotspot(activity, (ScanResult) scanResults.get(pos));
    }
}
