package com.selsalor.signalservo;

import android.content.DialogInterface;

//active_software_activity 获取注册码对话框确定监听器
class ActiveSoftwareGetCodeOkListener implements DialogInterface.OnClickListener{

    final ActiveSoftwareGetCodeListener dialogListener;

    ActiveSoftwareGetCodeOkListener(ActiveSoftwareGetCodeListener dialogListener){
        this.dialogListener = dialogListener;
    }

    /**
     * The dialog only tells how to get the code; OK closes it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
