package com.selsalor.signalservo;

/**
 * Posted to tvRomCount. It shows the Phone_Rom_Num value as decimal text.
 */
class CloudRomUpdater
  implements Runnable
{
  private final long value;
  final CloudResponseHandler handler;

  CloudRomUpdater(CloudResponseHandler handler, long value)
  {
    this.handler = handler;
    this.value = value;
  }

  @Override
  public void run()
  {
    this.handler.activity.tvRomCount.setText(String.valueOf(this.value));
  }
}
