package com.selsalor.signalservo;

import android.view.View;

import com.baidu.mobstat.StatService;

class UnicomHeatClickListener
  implements View.OnClickListener
{
  final Cloud_activity activity;

  UnicomHeatClickListener(Cloud_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Static mapDataType is set to 2 first, so openMapFullscreen loads the second heat map.
    Cloud_activity.mapDataType = 2;
    StatService.onEvent(this.activity.rootView.getContext(), "ltxh_BTN_CLICK", "联通热力图点击", 1);
    this.activity.openMapFullscreen(this.activity.rootView.getContext(), Cloud_activity.mapDataType);
  }
}
