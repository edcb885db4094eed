package com.selsalor.signalservo;

import android.os.Message;

import com.selsalor.utils.refreshlist.OnRefreshListener;

class CelltowerRefreshListener
  implements OnRefreshListener
{
  final Celltower_list_activity activity;

  CelltowerRefreshListener(Celltower_list_activity param)
  {
    this.activity = param;
  }

  @Override
  public void onRefresh()
  {
    try
    {
      Thread.sleep(500L);
      Message localMessage = new Message();
      activity.handler.sendMessage(localMessage);
      Thread.sleep(500L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    this.activity.refreshLayout.onRefreshComplete();
  }
}
