/*
 * Checks the rows the service writes to signalrecord from GSM readings while in service. A reading
 * taken with a GPS fix accurate to 30 m gets that fix's coordinates and report state 2, while a
 * 150 m fix is left off. An unknown reading writes no row at all. Each test starts a fresh harness
 * and stops it afterwards.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.ServiceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: signal samples in signalrecord, a location fix on the weak ones. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordTest {
    ServiceHarness h;

    @Before
    public void setUp() throws Exception {
        h = new ServiceHarness();
    }

    @After
    public void tearDown() throws Exception {
        h.stop();
    }

    /**
     * Last-known GPS location at fixed coordinates, stamped now, with the accuracy in metres.
     */
    void fix(float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.25);
        l.setLongitude(121.5);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) h.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    @Test
    public void aWeakSampleGetsTheFixAndOneSampleAtMostGoesInEvery30s() throws Exception {
        fix(30);
        h.pref("IsFixSignal", 2);
        h.start();
        h.state(ServiceState.STATE_IN_SERVICE);
        // Two readings straight after one another; only the first is expected in the table, the
        // -99 arriving inside the 30 s spacing.
        h.gsm(-101);
        h.gsm(-99);
        h.state(ServiceState.STATE_OUT_OF_SERVICE);
        // One row: the -101 reading, report state 2, the fix's latitude and longitude, and the
        // stored return code.
        assertEquals("-101,2,31.25,121.5,61", h.query(
                "select SSVALUE0||','||ISREPORT||','||DLLATITUDE||','||DLLONTITUDE||','||ILRETCODE from signalrecord"));
    }

    @Test
    public void aCoarseFixIsNotAttached() throws Exception {
        fix(150);
        h.pref("IsFixSignal", 2);
        h.start();
        h.state(ServiceState.STATE_IN_SERVICE);
        h.gsm(-101);
        // With 150 m accuracy the row keeps report state 0 and a latitude of 0.0.
        assertEquals("-101,0,0.0", h.query("select SSVALUE0||','||ISREPORT||','||DLLATITUDE from signalrecord"));
    }

    @Test
    public void anUnknownGsmReadingIsNotRecorded() throws Exception {
        h.pref("IsFixSignal", 2);
        h.start();
        h.state(ServiceState.STATE_IN_SERVICE);
        h.gsm(0); // out of range: no dBm, and the ASU reads 99 (unknown)
        assertEquals("", h.query("select SSVALUE0 from signalrecord"));
    }
}
