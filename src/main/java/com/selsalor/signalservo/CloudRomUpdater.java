package com.selsalor.signalservo;

/**
 * Posted to tvWeakCount. It shows the Phone_Rom_Num value as decimal text.
 */
class CloudRomUpdater
  implements Runnable
{
  private final long value;
  final CloudResponseHandler handler;

  CloudRomUpdater(CloudResponseHandler param, long paramLong)
  {
    this.handler = param;
    this.value = paramLong;
  }

  @Override
  public void run()
  {
    this.handler.activity.tvWeakCount.setText(String.valueOf(this.value));
  }
}
