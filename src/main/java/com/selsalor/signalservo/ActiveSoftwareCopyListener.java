/*
 * Copies the device code shown in the activation screen's value field to the clipboard and
 * confirms with a toast.
 */
package com.selsalor.signalservo;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

//active_software_activity 复制功能监听器
class ActiveSoftwareCopyListener implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwareCopyListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        // The android.content.ClipboardManager used here exists only from API 11 (Honeycomb), so
        // older systems get only a "version too low" toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Toast.makeText(activity, activity.getString(R.string.mgs_other_os_version_too_low), Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // setText replaces whatever the clipboard held before.
            cmb.setText(activity.valueEdit.getText().toString());
            Toast.makeText(activity, activity.getString(R.string.msg_other_copy_code_ok), Toast.LENGTH_SHORT).show();
        }
    }
}
