/*
 * Checks the launch path end to end: a local SgServer is started before the test and stopped after
 * it, AppStart.launch() yields the MainActivity, and the test checks that AppStart.service was
 * set, that the pager holds four pages with Status_activity first and SignalFragment third, and
 * that the window's four tab labels show.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    SgServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStart.startLocalServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherLeadsThroughTheSplashToTheFourTabs() throws Exception {
        MainActivity main = AppStart.launch();

        assertNotNull(AppStart.service);
        assertEquals(4, main.pager.getAdapter().getCount());
        assertTrue(main.fragments.get(0) instanceof Status_activity);
        assertTrue(main.fragments.get(2) instanceof SignalFragment);
        // The four tab captions of the main window; each must be visible and carry some text, not
        // only exist in the layout.
        int[] labels = {R.id.tv_status, R.id.tv_event, R.id.tv_third, R.id.tv_cloud};
        for (int id : labels) {
            TextView label = (TextView) main.findViewById(id);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertTrue(label.getText().length() > 0);
        }
    }
}
