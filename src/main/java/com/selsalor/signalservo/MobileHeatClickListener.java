package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class MobileHeatClickListener
  implements View.OnClickListener
{
  final Cloud_activity activity;

  MobileHeatClickListener(Cloud_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    StatService.onEvent(this.activity.rootView.getContext(), "ydxh_BTN_CLICK", "移动热力图点击", 1);
    // The static mapDataType picks which heat map to load: 1 here, 2 and 3 in the sibling
    // listeners.
    Cloud_activity.mapDataType = 1;
    this.activity.openMapFullscreen(this.activity.rootView.getContext(), Cloud_activity.mapDataType);
  }
}
