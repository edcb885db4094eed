package com.selsalor.signalservo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

/**
 * Handles taps on the restore list. Rows 0, 2 and 3 flip a saved setting between 1 and 2, and row
 * 1 opens the ringtone picker.
 */
class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final Setting_activity_new settingActivity;

    SettingItemClickListener(Setting_activity_new setting_activity_new)
    {
        settingActivity = setting_activity_new;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        HashMap hashmap = (HashMap)settingActivity.restoreRingListView.getItemAtPosition(i);
        Integer integer = (Integer)hashmap.get("item_image");
        // The row's current image is its only state. A tap saves and broadcasts the opposite
        // value, then swaps the image so the next tap reverses it. Rows other than 0, 2 and 3
        // still swap their image here.
        if(integer == 0x7f02004a)
        {
            if(i == 0)
            {
                settingActivity.saveIntSetting("IsRestorRing", Integer.valueOf(2));
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorRing", 2);
            } else
            if(i == 2)
            {
                settingActivity.saveIntSetting("IsRestorShake", Integer.valueOf(2));
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorShake", 2);
            } else
            if(i == 3)
            {
                settingActivity.saveIntSetting("IsRestorLed", Integer.valueOf(2));
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorLed", 2);
            }
            // The map must be written back and the adapter notified, or the row keeps showing the
            // old image.
            hashmap.put("item_image", Integer.valueOf(0x7f020049));
            settingActivity.restoreRingItems.set(i, hashmap);
            settingActivity.restoreRingAdapter.notifyDataSetChanged();
        } else
        if(integer == 0x7f020049)
        {
            if(i == 0)
            {
                settingActivity.saveIntSetting("IsRestorRing", Integer.valueOf(1));
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorRing", 1);
            } else
            if(i == 2)
            {
                settingActivity.saveIntSetting("IsRestorShake", Integer.valueOf(1));
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorShake", 1);
            } else
            if(i == 3)
            {
                settingActivity.saveIntSetting("IsRestorLed", Integer.valueOf(1));
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorLed", 1);
            }
            hashmap.put("item_image", Integer.valueOf(0x7f02004a));
            settingActivity.restoreRingItems.set(i, hashmap);
            settingActivity.restoreRingAdapter.notifyDataSetChanged();
        }
        // This runs whatever the image was. Extra type 2 is RingtoneManager.TYPE_NOTIFICATION, and
        // the pick returns to the activity with request code 2.
        if(i == 1)
        {
            Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
            intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
            intent.putExtra("android.intent.extra.ringtone.TITLE", settingActivity.getString(0x7f07015e));
            settingActivity.startActivityForResult(intent, 2);
        }
    }
}
