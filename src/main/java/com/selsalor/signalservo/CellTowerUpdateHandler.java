/*
 * Refreshes the cell tower list for every message it receives, ignoring the message's what and
 * contents.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;

class CellTowerUpdateHandler extends Handler {
	final Celltower_list_activity activity;

	CellTowerUpdateHandler(Celltower_list_activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshCellList();
	}
}
