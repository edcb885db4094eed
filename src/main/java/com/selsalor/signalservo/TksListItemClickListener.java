/*
 * Shows a toast built from a format string resource and the text of the tapped list entry.
 */
package com.selsalor.signalservo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

//Tks_list_activity列表项点击监听器
class TksListItemClickListener implements AdapterView.OnItemClickListener{
    final Tks_list_activity activity;

    TksListItemClickListener(Tks_list_activity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int pos, long id) {
        String format = activity.getResources().getString(R.string.toast_welcome);
        // pos indexes activity.items directly, so items must stay in the same order as the
        // adapter's rows.
        String message = String.format(format, activity.items[pos]);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
