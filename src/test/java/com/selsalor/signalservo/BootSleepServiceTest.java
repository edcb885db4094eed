/*
 * Robolectric tests of the sleep service as the boot receiver's startSleepService and
 * killSleepService actions drive it, and of its wake lock against the shadow screen state. Intents
 * go through BootTest.deliver, and the started service is then built and created by hand from the
 * recorded intent. The database singleton is reset after each test.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.BootTest.app;
import static com.selsalor.signalservo.BootTest.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class BootSleepServiceTest {

    @After
    public void freshDatabase() throws Exception {
        new BootTest().freshDatabase();
    }

    static void screenOn(boolean on) {
        // Both tests set this before the service is created, since creation decides whether a lock
        // is taken.
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(on);
    }

    @Test
    public void startSleepServiceHoldsAWakeLockWhileTheScreenIsOffAndKillSleepServiceEndsIt() throws Exception {
        screenOn(false);
        deliver(new Intent(app(), SSBootBroadcast.class).setAction("startSleepService"));
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(SleepServer.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService. Building from the recorded intent and calling
        // create runs onCreate, which takes the lock.
        ServiceController<SleepServer> sleep = Robolectric.buildService(SleepServer.class, started).create();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        deliver(new Intent(app(), SSBootBroadcast.class).setAction("killSleepService"));
        // The stop is only recorded too, so destroy is called by hand, and the lock must be
        // released there.
        assertEquals(SleepServer.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        sleep.destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void withTheScreenOnSleepServerTakesNoLockAndStopsItself() {
        screenOn(true);
        SleepServer sleep = Robolectric.buildService(SleepServer.class).create().get();
        // Null means no wake lock was created at all during this test.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        assertTrue(shadowOf(sleep).isStoppedBySelf());
    }
}
