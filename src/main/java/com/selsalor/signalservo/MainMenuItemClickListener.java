/*
 * Handles taps in the main menu list by mapping each row to an action: open settings, open about,
 * show version help, show the confirm dialog, or quit. Rows are first remapped by label, so the
 * switch always sees the fixed codes 0 to 4 even when the list length changes. After the action
 * the popup menu is dismissed if it exists.
 */
package com.selsalor.signalservo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The WeChat item is there only in mode 1, so the rows after help are chosen by their text.
        Object item = parent.getItemAtPosition(position);
        if (activity.getString(R.string.sm_wechat).equals(item)) {
            // Example: without the optional row, quit sits at position 3, but its label still maps
            // it to 4 instead of the confirm dialog.
            position = 3;
        } else if (activity.getString(R.string.sm_quit).equals(item)) {
            position = 4;
        }
        switch (position)
        {
            case 0:
                Intent intent = new Intent();
                // NEW_TASK is added before the settings screen starts; it opens with the enter
                // zoom animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(activity, Setting_activity_new.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.zoom_enter, 2130968581);
                break;
            case 1:
                SignalReportHelper.openAboutActivity(activity);
                break;
            case 2:
                // Records a statistics event with count 1 before the help is shown.
                StatService.onEvent(activity, "VerHelp_BTN_CLICK", "版本帮助按钮点击", 1);
                SignalReportHelper.showVersionHelp(activity);
                break;
            case 3:
                activity.showConfirmDialog();
                break;
            case 4:
                // Quit leaves as the second Back does.
                activity.mainHandler.removeCallbacks(activity.pollRunnable);
                activity.finish();
                // System.exit ends the process right after finish, so this case never reaches the
                // popup dismissal below.
                System.exit(0);
        }
        // Skipped when popupMenu is null.
        if (activity.popupMenu != null) {
            activity.popupMenu.dismiss();
        }
    }
}
