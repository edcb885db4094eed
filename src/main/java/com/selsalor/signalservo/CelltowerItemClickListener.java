package com.selsalor.signalservo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CelltowerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Celltower_list_activity activity;

  CelltowerItemClickListener(Celltower_list_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Every item shows the same short toast. Position and id are ignored.
    Toast.makeText(this.activity, this.activity.getString(2131165292), Toast.LENGTH_SHORT).show();
  }
}
