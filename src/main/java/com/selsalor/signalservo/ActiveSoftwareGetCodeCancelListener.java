/*
 * Negative-button handler for the get-code dialog. It only dismisses the dialog that was passed in
 * and leaves the activation screen and its fields as they were.
 */
package com.selsalor.signalservo;

import android.content.DialogInterface;

//active_software_activity 获取注册码对话框取消监听器
class ActiveSoftwareGetCodeCancelListener implements DialogInterface.OnClickListener{

    final ActiveSoftwareGetCodeListener dialogListener;

    ActiveSoftwareGetCodeCancelListener(ActiveSoftwareGetCodeListener dialogListener){
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
