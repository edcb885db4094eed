/*
 * Pull-to-refresh callback for the cell tower list. It pauses, sends an empty message to the
 * activity's handler, pauses again, and then tells refreshLayout that the refresh has ended.
 */
package com.selsalor.signalservo;

import android.os.Message;

import com.selsalor.utils.refreshlist.OnRefreshListener;

class CelltowerRefreshListener
  implements OnRefreshListener
{
  final Celltower_list_activity activity;

  CelltowerRefreshListener(Celltower_list_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    try
    {
      Thread.sleep(500L);
      activity.handler.sendMessage(new Message());
      Thread.sleep(500L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    // This call runs even when a sleep is interrupted, so the refresh indicator is dismissed
    // either way.
    this.activity.refreshLayout.onRefreshComplete();
  }
}
