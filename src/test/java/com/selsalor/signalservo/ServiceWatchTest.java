/*
 * Checks how the service follows phone state and signal and shows them. Each state change writes a
 * logrecord row with a mode and bumps the counts, and readings update the stored signal data and
 * status fields. Ongoing notification 0 carries an icon picked by dBm and status views. Its
 * defaults show which alerts fired on loss, restore or a network change. The mute and no-ring
 * tests move the default time zone so the local clock reads a chosen hour, and tearDown puts the
 * zone back.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 1 and 2: the signal watch and its ongoing notification. */
@RunWith(RobolectricTestRunner.class)
public class ServiceWatchTest {
    ServiceHarness h;
    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        h = new ServiceHarness();
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        h.stop();
    }

    /**
     * The ongoing notification the service posts with id 0.
     */
    Notification ongoing() {
        return shadowOf((NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void stateChangesAreLoggedByModeAndCountedAndSignalChangesReachTheStoredFields() throws Exception {
        h.pref("IsFixSignal", 2);
        SSService s = h.start();
        h.gsm(-95);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        h.state(ServiceState.STATE_POWER_OFF);
        h.state(ServiceState.STATE_EMERGENCY_ONLY);
        h.state(ServiceState.STATE_IN_SERVICE);
        // Out of service, power off, emergency only and in service log modes 2, 3, 4 and 1 in that
        // order; the in-service row ends with the last reading.
        assertEquals("2|3|4|1", h.query("select mode from logrecord order by id"));
        assertEquals(s.getString(R.string.statusNormal) + "[-95dbm]", h.query("select slog from logrecord where mode=1"));
        // Four changes give an event count of 3 and a signal count of 1.
        assertEquals(3, SSService.iEventCount);
        assertEquals(1, SSService.iSignalCount);

        h.gsm(-85);
        // Expected message data: operator, phone type and network type joined by "~", then two
        // resource strings joined by "-".
        String msgData = "测试网~GSM~UMTS (3G)~" + s.getString(R.string.statuSumNormal) + "-" + s.getString(2131165610);
        // The wait's result is left unchecked; the asserts below show which value is wrong if it
        // times out.
        ServiceHarness.waitFor(() -> "true&-85&0&0".equals(h.var("Signal_data")) && msgData.equals(h.var("Signal_MsgData")));
        assertEquals("true&-85&0&0", h.var("Signal_data"));
        assertEquals(msgData, h.var("Signal_MsgData"));
        assertEquals("-85dbm" + s.getString(R.string.signalNormal), SSService.networkDetailText);
        // -85 dBm gives level 2 and the normal-signal text.
        assertEquals(2, SSService.signalLevel);
        assertEquals(s.getString(2131165602) + "测试网(GSM)", SSService.sStatus);
    }

    @Test
    public void ongoingNotificationShowsTheIconForTheDbmAndTheStatusAndAlertsOnLoss() throws Exception {
        h.pref("IsFixSignal", 2);
        SSService s = h.start();
        h.state(ServiceState.STATE_IN_SERVICE);
        h.gsm(-95);
        // The icon is looked up by the reading's absolute value: -95 dBm picks
        // signalIconIdsAware[95].
        assertTrue(ServiceHarness.waitFor(() -> ongoing().icon == SSService.signalIconIdsAware[95]));
        // Inflates the remote views to read the texts actually shown.
        View shown = ongoing().contentView.apply(h.app, null);
        assertEquals(SSService.sStatus, ((TextView) shown.findViewById(R.id.tvsoftguid)).getText().toString());
        assertEquals("-95dbm" + s.getString(R.string.signalPoor),
                ((TextView) shown.findViewById(R.id.textView2)).getText().toString());

        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        // A loss with the alert switches unset fires sound, vibrate and lights.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
                ongoing().defaults);
    }

    /** Sets the default time zone so that the clock reads the given local hour. */
    static void clockAt(int hour) {
        // Minutes since UTC midnight; the offset to the wanted hour is wrapped into -720..719. At
        // 10:30 UTC, clockAt(2) gives 120 - 630 = -510, and ((-510 % 1440) + 1440 + 720) % 1440 -
        // 720 = -510, so local time reads 02:00.
        long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
        long offset = ((hour * 60 - utcMinutes) % 1440 + 1440 + 720) % 1440 - 720;
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "T" + hour));
    }

    @Test
    public void alertsKeepQuietInTheMuteWindowAndRingOnceWithinTheNoRingInterval() throws Exception {
        h.pref("IsFixSignal", 2);
        // At 02:00 with mute set to 1 the loss alert fires nothing.
        h.pref("IsNeedMute", 1);
        h.pref("IsFixNoRingPolicy", 60);
        h.start();
        h.state(ServiceState.STATE_IN_SERVICE);
        clockAt(2);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        assertEquals(0, ongoing().defaults);

        clockAt(12);
        // At noon the restore rings with all three defaults; the loss straight after, within the
        // 60 s interval, drops the sound but keeps vibrate and lights.
        h.state(ServiceState.STATE_IN_SERVICE);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
                ongoing().defaults);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, ongoing().defaults);
    }

    @Test
    public void baseStationChangeAlertsOnlyAsSet() throws Exception {
        h.pref("IsFixSignal", 2);
        h.pref("IsBaseChangeRing", 1);
        h.pref("IsBaseChangeShake", 2);
        h.pref("IsBaseChangeLed", 1);
        h.start();
        h.state(ServiceState.STATE_IN_SERVICE);
        // The first in-service state fires no alert; moving to LTE then alerts with sound and
        // lights only, as the prefs 1, 2, 1 set.
        assertEquals(0, ongoing().defaults);
        shadowOf(h.tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        h.state(ServiceState.STATE_IN_SERVICE);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS, ongoing().defaults);
    }

    @Test
    public void aDestroyedServiceGetsNoMorePhoneCallbacks() throws Exception {
        h.pref("IsFixSignal", 2);
        h.start();
        // Once destroyed, a state change must write no log row, so the phone listener is gone.
        h.controller.destroy();
        h.controller = null;
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        assertEquals("", h.query("select mode from logrecord"));
    }
}
