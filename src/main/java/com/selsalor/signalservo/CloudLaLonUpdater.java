package com.selsalor.signalservo;

/**
 * Posted to tvLocationCount. It shows the LaLon_Num value as decimal text.
 */
class CloudLaLonUpdater
  implements Runnable
{
  private final long value;
  final CloudResponseHandler handler;

  CloudLaLonUpdater(CloudResponseHandler handler, long value)
  {
    this.handler = handler;
    this.value = value;
  }

  @Override
  public void run()
  {
    this.handler.activity.tvLocationCount.setText(String.valueOf(this.value));
  }
}
