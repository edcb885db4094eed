package com.selsalor.signalservo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CelltowerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Celltower_list_activity activity;

  CelltowerItemClickListener(Celltower_list_activity param)
  {
    this.activity = param;
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Every item shows the same short toast (0 is LENGTH_SHORT). Position and id are ignored.
    Toast.makeText(this.activity, this.activity.getString(2131165292), 0).show();
  }
}
