/*
 * Runnable that drawChart posts after a successful draw to hide the fragment's empty-data hint.
 */
package com.selsalor.signalservo;

import android.view.View;

class HideHintTask implements Runnable
{
		final SignalFragment fragment;

		HideHintTask(SignalFragment signalfragment)
		{
		        fragment =signalfragment;
		}

		@Override
		public void run() {
		     	fragment.emptyText.setVisibility(View.INVISIBLE);
		 }
}
