/*
 * Each click calls setFileName on the export activity with 0; the matching xls listener passes 1
 * instead.
 */
package com.selsalor.signalservo;

import android.view.View;

class ExportTxtClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportTxtClickListener(Export_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setFileName(0);
    }
}
