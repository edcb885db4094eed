/*
 * On touch-down, opens the activation help page by joining the help base URL and a page name with
 * "~" and passing the result to openHelpActivity.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

//active_software_activity 帮助监听器
class ActiveSoftwareHelpTouchListener implements View.OnTouchListener{
    final active_software_activity activity;

    ActiveSoftwareHelpTouchListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me){
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With a base string B, this produces B~active_readme.html, joined with a literal
                // tilde rather than a slash.
                String url = activity.getString(R.string.main_help_url) + "~" + "active_readme.html";
                SignalReportHelper.openHelpActivity(activity, url);
                return false;
        }
        return false;
    }
}
