/*
 * Applies activation results, posted as messages, to the activation screen, choosing by msg.what.
 * Values 1 and 4 show the static checkCount after a status prefix, 2 and 3 report query or
 * activation failures, and 4 also records service state 2 and refreshes the status text. Any other
 * what value does nothing.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

//active_software_activity消息处理器
class ActiveSoftwareHandler extends Handler{
    final active_software_activity activity;

    ActiveSoftwareHandler(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String text = "";
        // Example: what 4 with checkCount 5 sets the status to the prefix followed by "5" and
        // toasts success. It then stores state 2 before updateStatusText runs.
        switch (msg.what) {
            case 1:
                text = activity.getString(R.string.other_active_status_append);
                activity.statusText.setText(text + String.valueOf(active_software_activity.checkCount));
                Toast.makeText(activity, "" + text + String.valueOf(active_software_activity.checkCount), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, "查询积分失败，请联网再次重试!", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity, "激活失败，请检查是否余额不足或者手机异常", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                text = activity.getString(R.string.other_active_status_append);
                activity.statusText.setText(text + String.valueOf(active_software_activity.checkCount));
                Toast.makeText(activity, "激活成功！", Toast.LENGTH_SHORT).show();
                activity.config.setOtherServiceState(activity, 2);
                activity.updateStatusText();
                break;
        }
    }
}
