/*
 * Checks the repair the service starts when service is lost. With a trigger time set, a loss marks
 * OtherFCState and drives the radio call from the harness spec until the voice activation state
 * reads 3. Once service returns the restore is logged as mode 1 with the last reading. With repair
 * switched off, or before the first in-service state after boot, nothing is touched. Repeated
 * state changes must leave one live ConnectionMonitorThread.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: auto-repair on loss and its watchdog. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRepairTest {
    ServiceHarness h;

    @Before
    public void setUp() throws Exception {
        h = new ServiceHarness();
    }

    @After
    public void tearDown() throws Exception {
        h.stop();
    }

    @Test
    public void aLossWithRepairOnTogglesTheRadioUntilServiceReturnsAndIsCounted() throws Exception {
        h.pref("IsFixTriggerTime", 1);
        SSService s = h.start();
        h.state(ServiceState.STATE_IN_SERVICE);
        h.gsm(-95);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        // The loss is written to the variable store as soon as the state change is handled.
        assertEquals("1", h.var("OtherFCState"));
        // mode 0 on SDK 35: the radio call from the spec, with its "on" value 3
        assertTrue(ServiceHarness.waitFor(() -> h.tm.getVoiceActivationState() == 3));
        // Power off, a pause, then in service mimics the radio coming back; the restore clears
        // messageSent.
        h.state(ServiceState.STATE_POWER_OFF);
        Thread.sleep(1500); // the radio stays off for a moment, as RepairRunner waits to see
        h.state(ServiceState.STATE_IN_SERVICE);
        assertTrue(ServiceHarness.waitFor(() -> !s.messageSent));
        // Two log rows in order: the loss as mode 2, then the restore as mode 1 carrying the last
        // -95 reading.
        assertEquals("2|1", h.query("select mode from logrecord order by id"));
        assertEquals(s.getString(R.string.statusNormal2) + "[-95dbm]", h.query("select slog from logrecord where mode=1"));
    }

    @Test
    public void noRepairWhenSwitchedOffOrBeforeTheFirstServiceAfterBoot() throws Exception {
        // No in-service state comes before this first loss, so it must not start a repair.
        h.pref("BootRunState", 1);
        SSService s = h.start();
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        assertFalse(s.messageSent);
        h.state(ServiceState.STATE_IN_SERVICE);
        // FixSignal 2 sent through the settings receiver switches repair off, so the next loss
        // also leaves the flag, the variable and the activation state unset.
        h.send("FromSettingFixSignal", 2);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        assertFalse(s.messageSent);
        assertNull(h.var("OtherFCState"));
        assertEquals(TelephonyManager.SIM_ACTIVATION_STATE_UNKNOWN, h.tm.getVoiceActivationState());
    }

    @Test
    public void oneWatchdogRunsHoweverOftenTheStateChanges() throws Exception {
        h.pref("IsFixSignal", 2);
        h.start();
        for (int i = 0; i < 4; i++) {
            h.state(i % 2 == 0 ? ServiceState.STATE_OUT_OF_SERVICE : ServiceState.STATE_IN_SERVICE);
        }
        // cmd 3 asks for the watchdog on top of four state changes; only one new
        // ConnectionMonitorThread may be alive.
        h.send("cmd", 3);
        int watchdogs = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ConnectionMonitorThread && t.isAlive() && !h.before.contains(t)) {
                watchdogs++;
            }
        }
        assertEquals(1, watchdogs);
    }
}
