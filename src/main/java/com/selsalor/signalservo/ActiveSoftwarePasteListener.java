/*
 * Fills the activation code field from the clipboard and confirms with a toast, but only on API 11
 * and later.
 */
package com.selsalor.signalservo;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

//active_software_activity 粘贴功能监听器
class ActiveSoftwarePasteListener implements View.OnClickListener{
    final active_software_activity activity;

    ActiveSoftwarePasteListener(active_software_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        // Same version gate as the copy listener, because this ClipboardManager class needs
        // Honeycomb.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Toast.makeText(activity, activity.getString(R.string.mgs_other_os_version_too_low), Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty clipboard can return null here, and setText(null) leaves the field empty.
            activity.inputEdit.setText(cmb.getText());
            Toast.makeText(activity, activity.getString(R.string.msg_other_paste_ok), Toast.LENGTH_SHORT).show();
        }
    }
}
