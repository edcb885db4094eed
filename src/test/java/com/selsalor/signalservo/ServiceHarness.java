/*
 * Runs SSService under Robolectric for the service tests. The constructor clears the service's
 * mutable statics, wipes the database and sets up a shadow GSM phone. start() then brings the
 * service up, and state(), gsm() and send() feed it phone state, readings and broadcasts, idling
 * the main looper so callbacks have run on return. stop() ends the service and every thread it
 * started. waitFor() and query() let tests poll for work done on background threads and read the
 * SQLite tables.
 */
package com.selsalor.signalservo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Runs SSService as the app starts it, feeds its phone listener, and ends it with all its threads. */
final class ServiceHarness {
    static final String ACTION = "com.selsalor.signalservo.SSService";
    final Application app = RuntimeEnvironment.getApplication();
    final TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * Snapshot of the threads alive before the service exists; stop() and the watchdog tests count
     * only threads missing from it.
     */
    final java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
    ServiceController<SSService> controller;
    SSService service;

    /** The service's statics and the database helper outlive a test: each test starts from scratch. */
    ServiceHarness() throws Exception {
        // Resets each static, non-final, non-array field to its type's default (element 0 of a
        // fresh one-element array gives 0 or false for primitives, null for objects); array
        // statics such as the icon tables are kept.
        for (Field f : SSService.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isArray()) {
                f.setAccessible(true);
                f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
            }
        }
        // Re-seeds three statics the reset cleared; the settings and upload tests compare
        // reportTicks against this 21600.
        SSService.notifyIconRes = 2130837705;
        SSService.reportInterval = 21600L;
        SSService.networkDetailText = "";
        new BootTest().freshDatabase();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(tm).setNetworkOperatorName("测试网");
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        // Radio spec the service uses when repairing; the repair test waits for
        // getVoiceActivationState() to reach 3, its last field.
        System.setProperty("signalservo.radio", "phone&setVoiceActivationState&2&3");
    }

    void pref(String key, int value) {
        SignalReportHelper.savePrefInt(app, "SystemParm", key, value);
    }

    /**
     * Runs onCreate and onStartCommand, then polls until mHandler is non-null so events fed right
     * after have a handler to reach.
     */
    SSService start() throws Exception {
        controller = Robolectric.buildService(SSService.class, new Intent(app, SSService.class))
                .create().startCommand(0, 1);
        service = controller.get();
        waitFor(() -> service.mHandler != null);
        return service;
    }

    void state(int state) {
        ServiceState ss = new ServiceState();
        ss.setState(state);
        shadowOf(tm).setServiceState(ss);
        idle();
    }

    /**
     * One GSM cell whose RSSI is the given value, so gsm(-95) is a -95 dBm reading; 0 is out of
     * range and reads as unknown.
     */
    void gsm(int dbm) {
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.<CellSignalStrength>singletonList(
                        CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).build()))
                .build());
        idle();
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    void send(String key, int value) {
        send(new Intent(ACTION).putExtra(key, value));
    }

    /** Stops the service as the app's stop button does (cmd 0), destroys it and ends its threads. */
    void stop() throws Exception {
        // cmd 0 goes first so the service stops itself as the app's button makes it, then
        // destroy() runs onDestroy.
        if (controller != null) {
            send("cmd", 0);
            controller.destroy();
            controller = null;
        }
        // One 15 s deadline covers all threads. Each new thread whose class is under com.selsalor.
        // is interrupted and joined 50 ms at a time until it dies; one still alive past the
        // deadline fails the test by class name.
        long end = System.currentTimeMillis() + 15000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            while (!before.contains(t) && t.getClass().getName().startsWith("com.selsalor.") && t.isAlive()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError(t.getClass().getSimpleName() + " outlives the service");
                }
                t.interrupt();
                t.join(50);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 20 s for a condition that the service's threads make true. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper before checking; after 20 s it returns false instead of
        // failing, so callers assert it.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    String var(String name) {
        return SignalReportHelper.loadVariable(app, name);
    }

    /** The first column of every row the query returns, joined with "|". */
    String query(String sql, String... args) {
        // Holds the helper's lock for the whole read. No rows give "", rows 2 and 1 give "2|1".
        synchronized (SignalLogHelper.getInstance(app)) {
            SQLiteDatabase db = SignalLogHelper.getInstance(app).getWritableDatabase();
            Cursor c = db.rawQuery(sql, args);
            StringBuilder out = new StringBuilder();
            while (c.moveToNext()) {
                out.append(out.length() == 0 ? "" : "|").append(c.getString(0));
            }
            c.close();
            return out.toString();
        }
    }
}
