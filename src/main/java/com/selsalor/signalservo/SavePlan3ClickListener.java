package com.selsalor.signalservo;

import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

class SavePlan3ClickListener implements View.OnClickListener {
	final SavePower_activity activity;

	SavePlan3ClickListener(SavePower_activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Stores "1" when checked and "2" when not. boxValue is shared with the other plan
		// listeners.
		activity.boxValue = activity.savePlan3Box.isChecked() ? "1" : "2";
		SignalReportHelper.saveVariable(activity, "SavePlan3", activity.boxValue);
	}
}
