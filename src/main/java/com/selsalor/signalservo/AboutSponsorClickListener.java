/*
 * A click on its view opens the notice dialog from SignalReportHelper, using the About screen as
 * the context.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class AboutSponsorClickListener implements View.OnClickListener {
    final About_activity activity;

    AboutSponsorClickListener(About_activity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        SignalReportHelper.showNoticeDialog(activity);
    }
}
