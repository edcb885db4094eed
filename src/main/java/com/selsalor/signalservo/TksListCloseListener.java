/*
 * Finishes the Tks_list_activity screen on click, returning to the previous screen in the back
 * stack.
 */
package com.selsalor.signalservo;

import android.view.View;

//Tks_list_activity点击关闭监听器
class TksListCloseListener implements View.OnClickListener{
    final Tks_list_activity activity;

    TksListCloseListener(Tks_list_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View target){
        activity.finish();
    }
}
