/*
 * Pull-to-refresh callback. It waits half a second, posts an empty message to the list's update
 * handler, waits again, then tells the layout that refreshing is done.
 */
package com.selsalor.signalservo;

import android.os.Message;

import com.selsalor.utils.refreshlist.OnRefreshListener;

//wifi_list_activity 下拉刷新监听器
class WifiListRefreshCallback implements OnRefreshListener{

    final wifi_list_activity activity;

    WifiListRefreshCallback(wifi_list_activity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        try {
            Thread.sleep(500);
            activity.updateHandler.sendMessage(new Message());
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.refreshLayout.onRefreshComplete();
    }
}
