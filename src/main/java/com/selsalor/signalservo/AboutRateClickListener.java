package com.selsalor.signalservo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mobstat.StatService;

//About_activity 好评按钮监听器
class AboutRateClickListener implements View.OnClickListener{
    final About_activity activity;

    AboutRateClickListener(About_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        // The event is recorded before the store is opened, so it counts even when opening fails.
        StatService.onEvent(activity, "HAOPING_BTN_CLICK", "好评按钮点击", 1);
        try {
            // Opens this app's own package page through the market: scheme.
            Uri uri = Uri.parse("market://details?id=" + "com.selsalor.signalservo");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
