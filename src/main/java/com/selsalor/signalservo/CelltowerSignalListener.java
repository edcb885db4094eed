package com.selsalor.signalservo;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class CelltowerSignalListener extends PhoneStateListener
{
  final Celltower_list_activity activity;
    
  CelltowerSignalListener(Celltower_list_activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSignalStrengthsChanged(SignalStrength signalStrength)
  {
    // GSM ASU becomes dBm as -113 + 2 * ASU; for example, ASU 15 gives -83. servingDbm keeps the
    // magnitude (83), and CDMA uses getCdmaDbm directly.
    this.activity.gsmSignal = signalStrength.getGsmSignalStrength();
    if (this.activity.gsmSignal >= 0)
      this.activity.gsmSignal = -113 + 2 * Math.abs(this.activity.gsmSignal);
    int dbm = signalStrength.isGsm() ? this.activity.gsmSignal : signalStrength.getCdmaDbm();
    this.activity.servingDbm = Math.abs(dbm);
    super.onSignalStrengthsChanged(signalStrength);
  }
}
