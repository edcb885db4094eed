package com.selsalor.signalservo;

/**
 * Reposts fragment.refreshRunnable every second through fragment.handler and stops only when onPause
 * removes it.
 */
class RefreshTask implements Runnable
{
		int counter;
		final SignalFragment fragment;

		RefreshTask(SignalFragment signalfragment)
		{
		        fragment =signalfragment;
		        counter = 0;
		}
		
		// ticks every second, redraws on every third tick
		@Override
		public void run() {
			 if (counter == 0)
			 {
			  fragment.updateViews();
	          fragment.drawChart(fragment.selectedMode,fragment.selectedGeneration);
			 }
			 counter++;
			 if (counter==3) counter=0;
		    fragment.handler.postDelayed(fragment.refreshRunnable, 1000);
		  }
}
