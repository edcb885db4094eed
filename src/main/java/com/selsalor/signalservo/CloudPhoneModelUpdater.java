package com.selsalor.signalservo;

/**
 * Posted to tvPhoneModelCount. It shows the Phone_model_num value as decimal text.
 */
class CloudPhoneModelUpdater
  implements Runnable
{
  private final long value;
  final CloudResponseHandler handler;

  CloudPhoneModelUpdater(CloudResponseHandler handler, long value)
  {
    this.handler = handler;
    this.value = value;
  }

  @Override
  public void run()
  {
    this.handler.activity.tvPhoneModelCount.setText(String.valueOf(this.value));
  }
}
