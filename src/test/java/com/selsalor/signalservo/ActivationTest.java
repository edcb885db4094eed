/*
 * Tests the activation screen, whose machine code is computed from the device ID set on the shadow
 * TelephonyManager before the screen opens. The first test follows the code through the help
 * dialog, the copy button and the clipboard, and pastes a code back in. It then checks that a
 * wrong code is refused and leaves no stored "zhucema" value and no key file in external storage.
 * The second test opens the screen with no device ID and checks the error text and the order of
 * activation's two refusals. The @Before sets the radio property that the screen's tamper check
 * reads.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Before
    public void notTampered() {
        // The screen's tamper check ends the process on "ERRORDATA"; this is a sound install.
        System.setProperty("signalservo.radio", "phone&setVoiceActivationState&2&3");
    }

    /**
     * The device ID has to be set before setup(), because the machine code is already in its field
     * when setup() returns; null leaves the phone with no ID.
     */
    static active_software_activity open(String imei) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Intent intent = new Intent(app, active_software_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(active_software_activity.class, intent).setup().get();
    }

    static String text(active_software_activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void machineCodeIsShownCopiedAndPastedAndACodeIsRefused() {
        active_software_activity activity = open("356938035643809");
        assertEquals("857794", text(activity, R.id.as_valuerdit));
        activity.findViewById(R.id.bt_as_generate).performClick();
        AlertDialog howTo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(howTo).getMessage().toString().contains("857794"));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.bt_as_copy).performClick();
        assertEquals("857794", clipboard.getText().toString());
        assertEquals("机器码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // The clipboard is filled directly, as if a code had been copied elsewhere, so that paste
        // is shown to read the clipboard into the input field.
        clipboard.setText("A1B2-C3D4");
        activity.findViewById(R.id.bt_as_paste).performClick();
        assertEquals("A1B2-C3D4", text(activity, R.id.as_inputedit));

        activity.findViewById(R.id.bt_as_active).performClick();
        assertEquals("激活码不正确，激活失败", ShadowToast.getTextOfLatestToast());
        // A refused code must leave both places untouched: the "zhucema" variable and the
        // "signalservokey" file in external storage.
        assertNull(SignalReportHelper.loadVariable(activity, "zhucema"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "signalservokey").exists());
    }

    @Test
    public void withoutImeiTheCodeShowsItsErrorAndActivationSaysSo() {
        active_software_activity activity = open(null);
        assertEquals("error 0", text(activity, R.id.as_valuerdit));
        // The empty-input check runs first: with no code typed, the prompt to enter one wins even
        // though the machine code is missing as well.
        activity.findViewById(R.id.bt_as_active).performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.as_inputedit)).setText("A1B2-C3D4");
        activity.findViewById(R.id.bt_as_active).performClick();
        // Only once a code has been typed does the missing machine code show up, as the message
        // asking for phone-state permission.
        assertEquals("无法获取机器码，请允许读取手机状态后重试", ShadowToast.getTextOfLatestToast());
    }
}
