/*
 * Builds a plain-text share intent from string resources and shows the system chooser with the
 * share prompt as its title, after logging the click to statistics.
 */
package com.selsalor.signalservo;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;

//About_activity 分享按钮监听器
class AboutShareClickListener implements View.OnClickListener{
    final About_activity activity;

    AboutShareClickListener(About_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        StatService.onEvent(activity, "Share_BTN_CLICK", "分享按钮点击", 1);
        String title = activity.getString(R.string.share_infos);
        String content = activity.getString(R.string.share_send_txt);
        String subject = activity.getString(R.string.about_app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wrapping the intent in createChooser makes the system list the apps that handle
        // ACTION_SEND with text, headed by the title string.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
