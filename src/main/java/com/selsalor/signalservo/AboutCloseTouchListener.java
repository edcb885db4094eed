/*
 * Closes the About screen as soon as a finger touches down on the view this listener is attached
 * to, and plays a custom exit animation.
 */
package com.selsalor.signalservo;

import android.view.MotionEvent;
import android.view.View;

class AboutCloseTouchListener implements View.OnTouchListener
{
  final About_activity activity;

  AboutCloseTouchListener(About_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      activity.finish();
      activity.overridePendingTransition(0, 2130968582);
      break;
    }
    // Returning false leaves the touch unconsumed, so the view can still handle the event after
    // finish has been called.
    return false;
  }
}
