package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class TelecomHeatClickListener
  implements View.OnClickListener
{
  final Cloud_activity activity;

  TelecomHeatClickListener(Cloud_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Static mapDataType is set to 3 first, so openMapFullscreen loads the third heat map.
    Cloud_activity.mapDataType = 3;
    StatService.onEvent(this.activity.rootView.getContext(), "dxxh_BTN_CLICK", "电信热力图点击", 1);
    this.activity.openMapFullscreen(this.activity.rootView.getContext(), Cloud_activity.mapDataType);
  }
}
