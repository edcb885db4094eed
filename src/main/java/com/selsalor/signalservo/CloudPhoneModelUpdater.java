package com.selsalor.signalservo;

/**
 * Posted to tvSignalCount. It shows the Phone_model_num value as decimal text.
 */
class CloudPhoneModelUpdater
  implements Runnable
{
  private final long value;
  final CloudResponseHandler handler;

  CloudPhoneModelUpdater(CloudResponseHandler param, long paramLong)
  {
    this.handler = param;
    this.value = paramLong;
  }

  @Override
  public void run()
  {
    this.handler.activity.tvSignalCount.setText(String.valueOf(this.value));
  }
}
