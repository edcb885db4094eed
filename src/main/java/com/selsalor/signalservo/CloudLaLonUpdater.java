package com.selsalor.signalservo;

/**
 * Posted to tvMidCount. It shows the LaLon_Num value as decimal text.
 */
class CloudLaLonUpdater
  implements Runnable
{
  private final long value;
  final CloudResponseHandler handler;

  CloudLaLonUpdater(CloudResponseHandler param, long paramLong)
  {
    this.handler = param;
    this.value = paramLong;
  }

  @Override
  public void run()
  {
    this.handler.activity.tvMidCount.setText(String.valueOf(this.value));
  }
}
