/*
 * Maps the checked radio button to the shared static Selftest_activity.fixMode: radioLte4g5 gives
 * 0, radioLteLocal gives 1 and radioLteAir gives 2. Any other id leaves the value unchanged.
 */
package com.selsalor.signalservo;

import android.widget.RadioGroup;

class FixModeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final Selftest_activity activity;

	FixModeCheckListener(Selftest_activity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radioLte4g5) {
			Selftest_activity.fixMode = 0;
		} else if (checkedId == R.id.radioLteLocal) {
			Selftest_activity.fixMode = 1;
		} else if (checkedId == R.id.radioLteAir) {
			Selftest_activity.fixMode = 2;
		}
	}
}
