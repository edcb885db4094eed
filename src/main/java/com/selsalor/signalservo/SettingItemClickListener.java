/*
 * Handles taps in the restore list of Setting_activity_new. Rows 0, 2 and 3 act as toggles: the
 * row's item_image resource shows the current state. A tap on one of them saves the opposite value
 * (1 or 2) for that row's setting, broadcasts the same value through SignalReportHelper, swaps the
 * image and refreshes the adapter. Row 1 opens the system notification ringtone picker, whose
 * result returns to the activity under request code 2.
 */
package com.selsalor.signalservo;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.AdapterView;

import com.selsalor.utils.config.SignalReportHelper;

import java.util.HashMap;

class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final Setting_activity_new settingActivity;

    SettingItemClickListener(Setting_activity_new activity)
    {
        settingActivity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Each row is a HashMap whose "item_image" key holds an Integer resource id. The key must
        // be present, because comparing it to an int literal below unboxes it.
        HashMap map = (HashMap)settingActivity.restoreRingListView.getItemAtPosition(position);
        Integer image = (Integer)map.get("item_image");
        // Image 0x7f02004a leads to stored value 2 and is swapped to 0x7f020049; the other branch
        // stores 1 and swaps back. For example, tapping row 2 while it shows 0x7f02004a saves
        // IsRestorShake=2 and sends FromSettingRestorShake=2.
        if(image == 0x7f02004a)
        {
            if(position == 0)
            {
                settingActivity.saveIntSetting("IsRestorRing", 2);
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorRing", 2);
            } else
            if(position == 2)
            {
                settingActivity.saveIntSetting("IsRestorShake", 2);
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorShake", 2);
            } else
            if(position == 3)
            {
                settingActivity.saveIntSetting("IsRestorLed", 2);
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorLed", 2);
            }
            // The same map object is written back at its position, then notifyDataSetChanged
            // redraws the list with the new image.
            map.put("item_image", 0x7f020049);
            settingActivity.restoreRingItems.set(position, map);
            settingActivity.restoreRingAdapter.notifyDataSetChanged();
        } else
        if(image == 0x7f020049)
        {
            if(position == 0)
            {
                settingActivity.saveIntSetting("IsRestorRing", 1);
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorRing", 1);
            } else
            if(position == 2)
            {
                settingActivity.saveIntSetting("IsRestorShake", 1);
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorShake", 1);
            } else
            if(position == 3)
            {
                settingActivity.saveIntSetting("IsRestorLed", 1);
                SignalReportHelper.sendBroadcastInt(settingActivity, "FromSettingRestorLed", 1);
            }
            map.put("item_image", 0x7f02004a);
            settingActivity.restoreRingItems.set(position, map);
            settingActivity.restoreRingAdapter.notifyDataSetChanged();
        }
        // This check is separate from the toggle branches. If row 1 carries one of the two image
        // ids, it swaps its image with no setting saved and also opens the picker.
        if(position == 1)
        {
            Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
            intent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra("android.intent.extra.ringtone.TITLE", settingActivity.getString(0x7f07015e));
            settingActivity.startActivityForResult(intent, 2);
        }
    }
}
