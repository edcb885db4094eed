package com.selsalor.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.selsalor.signalservo.R;
import com.selsalor.utils.config.SignalReportHelper;

/**
 * The update check. The app names no update service, so there is never a newer version to
 * offer: the automatic check (autoCheck) stays silent, and show() tells the user which version
 * is installed, or that the network is unavailable.
 */
public class DialogHelper {

	// Set by the caller: true for the silent check at start.
	public boolean autoCheck = false;
	// Whether Back may close the dialog that show() opens.
	public boolean cancelable = true;

	private final Context context;

	public DialogHelper(Context context) {
		this.context = context;
	}

	public void check() {
		// Nothing new is ever found, so an automatic check has nothing to tell.
		if (autoCheck) {
			return;
		}
		show();
	}

	public void show() {
		String message;
		if (!SignalReportHelper.isNetworkConnected(context)) {
			message = context.getString(R.string.SUS_MSG_FAIL_NETWORKUNAVAILABLE);
		} else {
			message = context.getString(R.string.SUS_MSG_LATESTVERSION,
					SignalReportHelper.getAppVersionName(context));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.SUS_VERSIONUPDATE);
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		builder.setPositiveButton(R.string.gpsok, null);
		builder.create().show();
	}
}
