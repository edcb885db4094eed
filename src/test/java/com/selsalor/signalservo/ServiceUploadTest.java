/*
 * Checks the service's report path against a local SgServer. The records are inserted through
 * SignalReportHelper before the service starts, and start-up deletes the one that is 11 days old.
 * A report request then sends the weak located record, which is marked ISREPORT 3, and leaves the
 * unmarked one at 0. The server's received list is read by reflection. When the server is stopped
 * the report fails and the record keeps its state.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selsalor.model.SignalRecord;
import com.selsalor.utils.config.SignalReportHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sgserver.SgServer;

/** Job 5: weak located records go to the server; old records are deleted at start. */
@RunWith(RobolectricTestRunner.class)
public class ServiceUploadTest {
    ServiceHarness h;
    SgServer server;

    @Before
    public void setUp() throws Exception {
        h = new ServiceHarness();
        server = AppStart.startLocalServer();
        System.setProperty("signalservo.radio", "phone&setVoiceActivationState&2&3");
        shadowOf(h.tm).setDeviceId("860000000000011");
        shadowOf(h.tm).setSubscriberId("460011234567890");
        h.pref("IsFixSignal", 2);
    }

    @After
    public void tearDown() throws Exception {
        h.stop();
        server.stop();
    }

    /** A GSM sample taken the given number of days ago, with its report state. */
    void record(String dbm, int daysAgo, int reportState) {
        SignalRecord r = new SignalRecord();
        r.setNetworkType("UMTS (3G)");
        r.setIsGsm(1);
        r.setGsmDbm(dbm);
        r.setCdmaDbm("0");
        r.setEvdoDbm("0");
        r.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L - 60000L)));
        r.setLatitude(31.25);
        r.setLongitude(121.5);
        r.setRadius(20);
        r.setReportState(reportState);
        new SignalReportHelper().insertSignalRecord(h.app, r);
    }

    List<?> stored() throws Exception {
        // SgServer keeps each upload it receives in its private records list.
        Field f = SgServer.class.getDeclaredField("records");
        f.setAccessible(true);
        return (List<?>) f.get(server);
    }

    @Test
    public void weakLocatedRecordsGoToTheServerAndAreMarkedAndOldOnesGoAtStart() throws Exception {
        record("-101", 11, 2);
        record("-101", 0, 2);
        record("-99", 0, 0);
        h.start();
        // Waits for the start-up cleanup: of the two state-2 records only the fresh one is left.
        assertTrue(ServiceHarness.waitFor(() -> "1".equals(h.query("select count(*) from signalrecord where ISREPORT=2"))));
        h.send("FromSettingNowTodoReport", 1);
        // After the report the sent record reads 3 and the -99 record with state 0 stays 0, in ID
        // order.
        assertTrue(ServiceHarness.waitFor(() -> "3|0".equals(h.query("select ISREPORT from signalrecord order by ID"))));
        assertEquals(1, stored().size());
        // The single upload's JSON carries the reading as VALUE0 and the fix's latitude.
        Field signal = stored().get(0).getClass().getDeclaredField("signal");
        signal.setAccessible(true);
        JSONObject sent = (JSONObject) signal.get(stored().get(0));
        assertEquals("-101", sent.getString("VALUE0"));
        assertEquals(31.25, sent.getDouble("LATITUDE"), 1e-9);
    }

    @Test
    public void recordsStayUnreportedWhenTheServerIsUnreachable() throws Exception {
        record("-101", 0, 2);
        server.stop();
        h.start();
        h.send("FromSettingNowTodoReport", 1);
        // With no server the report attempt still lowers reportTicks below reportInterval, but the
        // record keeps ISREPORT 2.
        assertTrue(ServiceHarness.waitFor(() -> h.service.reportTicks < SSService.reportInterval));
        assertEquals("2", h.query("select ISREPORT from signalrecord"));
    }
}
