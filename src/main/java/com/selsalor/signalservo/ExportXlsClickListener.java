/*
 * Each click calls setFileName on the export activity with 1; the matching txt listener passes 0
 * instead.
 */
package com.selsalor.signalservo;

import android.view.View;

class ExportXlsClickListener implements View.OnClickListener {
    final Export_activity activity;

    ExportXlsClickListener(Export_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setFileName(1);
    }
}
