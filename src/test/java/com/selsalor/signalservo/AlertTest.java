package com.selsalor.signalservo;

import static com.selsalor.signalservo.BootTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.ServiceState;
import android.view.MotionEvent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

    /**
     * Tests write variables such as IknowAlert, and the app launch writes its own data; resetting
     * afterwards keeps later tests from seeing them.
     */
    @After
    public void freshDatabase() throws Exception {
        new BootTest().freshDatabase();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signalHelpOpensTheAlertWithItsTitleAndMessageAndConfirmClosesIt() throws Exception {
        // The server is started before launch, and it is stopped in finally so that its loopback
        // port is released even when an assertion fails.
        SgServer server = AppStart.startLocalServer();
        try {
            // Only an ACTION_DOWN event is dispatched to the help icon on the first fragment's
            // view, and that alone is enough to start the alert.
            MainActivity main = AppStart.launch();
            ((Status_activity) main.fragments.get(0)).rootView.findViewById(R.id.iv_signalhelp)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // The launch also starts other activities, so recorded starts are skipped until the
            // alert's intent comes up.
            Intent next = shadowOf(app()).getNextStartedActivity();
            while (!alert_activity.class.getName().equals(next.getComponent().getClassName()))
                next = shadowOf(app()).getNextStartedActivity();
            alert_activity alert = Robolectric.buildActivity(alert_activity.class, next).setup().get();
            // The title is two strings joined by "-": status_tv10, then status_str0.
            assertEquals(app().getString(R.string.status_tv10) + "-" + app().getString(R.string.status_str0),
                    text(alert, R.id.title));
            assertEquals(app().getString(R.string.status_tv6), text(alert, R.id.message));
            alert.findViewById(R.id.confirmButton).performClick();
            assertTrue(alert.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void alarmAlertShowsItsTextAndTheBoxSavesIknowAlert() throws Exception {
        // The extra holds the title and the message separated by "&"; the screen puts each in its
        // own view.
        Intent intent = new Intent(app(), alarm_alert_activity.class).putExtra("AlertMsgInfo", "省电提醒&定时省电将关闭网络");
        alarm_alert_activity alert = Robolectric.buildActivity(alarm_alert_activity.class, intent).setup().get();
        assertEquals("省电提醒", text(alert, R.id.title));
        assertEquals("定时省电将关闭网络", text(alert, R.id.message));
        CheckBox box = alert.findViewById(R.id.alarm_value);
        // The first click checks the box and saves "1"; the second unchecks it and saves "2", so
        // "2" means unchecked rather than absent.
        box.performClick();
        assertEquals("1", SignalReportHelper.loadVariable(app(), "IknowAlert"));
        box.performClick();
        assertEquals("2", SignalReportHelper.loadVariable(app(), "IknowAlert"));
        alert.findViewById(R.id.confirmButton).performClick();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void alarmDisplayFollowsThePhoneStateAndClosesOnItsButton() {
        ActivityController<AlarmDisplay_activity> c =
                Robolectric.buildActivity(AlarmDisplay_activity.class, new Intent(app(), AlarmDisplay_activity.class)).setup();
        AlarmDisplay_activity display = c.get();
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // The two arrays are paired by index: service state i must produce the status text at
        // index i.
        int[] states = {ServiceState.STATE_OUT_OF_SERVICE, ServiceState.STATE_IN_SERVICE};
        int[] texts = {R.string.alarm_display_phone_state_outofservice, R.string.alarm_display_phone_state_inservice};
        for (int i = 0; i < states.length; i++) {
            ServiceState state = new ServiceState();
            state.setState(states[i]);
            shadowOf(tm).setServiceState(state);
            // Idling the main looper delivers the pending service-state callback to the display
            // before statusText is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app().getString(texts[i]), display.statusText);
        }
        display.findViewById(R.id.alarmDimissButton).performClick();
        assertTrue(display.isFinishing());
        // Once the display is destroyed its listener must be gone: a later POWER_OFF leaves the
        // last text, in service, unchanged.
        c.pause().stop().destroy();
        ServiceState off = new ServiceState();
        off.setState(ServiceState.STATE_POWER_OFF);
        shadowOf(tm).setServiceState(off); // no longer heard once closed
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(texts[1]), display.statusText);
    }
}
