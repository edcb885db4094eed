/*
 * The help address is built from the help_host string resource, a "~" separator and the page file
 * name, then handed to SignalReportHelper.openHelpActivity.
 */
package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

/**
 * Opens the cell-tower locking help page on click.
 */
class CelltowerHelpClickListener implements View.OnClickListener {
	final Celltower_list_activity activity;

	CelltowerHelpClickListener(Celltower_list_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String uri = activity.getString(R.string.help_host) + "~"
				+ "CellTowerLocking.html";
		SignalReportHelper.openHelpActivity(activity, uri);
	}
}
