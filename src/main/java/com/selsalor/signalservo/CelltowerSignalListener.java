package com.selsalor.signalservo;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class CelltowerSignalListener extends PhoneStateListener
{
  final Celltower_list_activity activity;
    
  CelltowerSignalListener(Celltower_list_activity param)
  {
    this.activity = param;
  }

  @Override
  public void onSignalStrengthsChanged(SignalStrength param)
  {
    // GSM ASU becomes dBm as -113 + 2 * ASU; for example, ASU 15 gives -83. signalBase keeps the
    // magnitude (83), and CDMA uses getCdmaDbm directly.
    this.activity.pendingSignal = param.getGsmSignalStrength();
    if (this.activity.pendingSignal >= 0)
      this.activity.pendingSignal = -113 + 2 * Math.abs(this.activity.pendingSignal);
    int i = param.isGsm() ? this.activity.pendingSignal : param.getCdmaDbm();
    this.activity.signalBase = Math.abs(i);
    super.onSignalStrengthsChanged(param);
  }
}
