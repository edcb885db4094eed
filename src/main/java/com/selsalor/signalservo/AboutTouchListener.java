package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the About screen on the first ACTION_DOWN, with an exit animation. It returns false so
 * the event is not consumed.
 */
class AboutTouchListener implements View.OnTouchListener
{
  final About_activity activity;

  AboutTouchListener(About_activity param)
  {
    this.activity = param;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      activity.finish();
      activity.overridePendingTransition(0, 2130968582);
      break;
    }
    return false;
  }
}
