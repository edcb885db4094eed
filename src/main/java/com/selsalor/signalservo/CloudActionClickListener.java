package com.selsalor.signalservo;

import android.view.View;

class CloudActionClickListener
  implements View.OnClickListener
{
  final Cloud_activity activity;

  CloudActionClickListener(Cloud_activity param)
  {
    this.activity = param;
  }

  @Override
  public void onClick(View paramView)
  {
    // Passes the root view's context, since this listener has none of its own.
    this.activity.resetAndFetch(this.activity.rootView.getContext());
  }
}
