/*
 * Click handler that makes the cloud screen reset and fetch its server data again, using the root
 * view's context.
 */
package com.selsalor.signalservo;

import android.view.View;

class CloudActionClickListener
  implements View.OnClickListener
{
  final Cloud_activity activity;

  CloudActionClickListener(Cloud_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.resetAndFetch(this.activity.rootView.getContext());
  }
}
