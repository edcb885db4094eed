/*
 * Checks the log export screen, which writes the event log to a file under external storage, mails
 * it through the local server and hands it to a share chooser. The server files each mail in a
 * temporary folder. events replaces the logrecord table before the screen opens. awaitToast idles
 * the main looper because the mail answer comes from another thread. The static startServer is
 * shared with the feedback tests; it points the app at the server through system properties and
 * resets the saved last-mail time, so no earlier mail delays a new one.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    SgServer server;
    File mails;

    @Before
    public void startServer() throws Exception {
        mails = tmp.newFolder("mail");
        server = startServer(mails);
    }

    /** The server stand-in on a loopback port, filing its mails in the given folder. */
    static SgServer startServer(File mails) throws Exception {
        // Port 0 takes any free port, which getPort then reads back for the server property; the
        // fix-mode table and the mails share the given folder.
        SgServer server = new SgServer(0, AppStart.KEY, new File(mails, "fixmode.txt"), mails);
        server.start();
        System.setProperty("signalservo.server", "127.0.0.1:" + server.getPort());
        System.setProperty("signalservo.key", AppStart.KEY);
        System.setProperty("signalservo.radio", "phone&setVoiceActivationState&2&3");
        AppStart.signPackage();
        // The log database outlives a test: no mail of an earlier test counts against this one.
        SignalReportHelper.saveVariable(RuntimeEnvironment.getApplication(), "EmailLocatTime", "0");
        return server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Empties the event log and writes these events (slog, sdate pairs), oldest first. */
    static void events(String... slogSdate) {
        SQLiteDatabase db = SignalLogHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Deleting first means each test sees only its own events.
        db.delete("logrecord", null, null);
        for (int i = 0; i < slogSdate.length; i += 2) {
            ContentValues row = new ContentValues();
            // Ids run 1, 2 and so on in argument order, so the first pair gets the lowest id;
            // every row gets mode 2.
            row.put("id", i / 2 + 1);
            row.put("mode", 2);
            row.put("slog", slogSdate[i]);
            row.put("sdate", slogSdate[i + 1]);
            db.insert("logrecord", null, row);
        }
    }

    /** Runs the main looper until a toast shows this text, or twenty seconds have passed. */
    static void awaitToast(String text) throws Exception {
        // Sleeping before each idle gives the server thread time to answer; the assert after the
        // loop reports the last toast seen if the wait ran out.
        for (int i = 0; i < 400 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    Export_activity open() {
        // Storage is marked mounted before the screen is built, so the screen starts with mounted
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Export_activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(Export_activity.class, intent).setup().get();
    }

    @Test
    public void logIsSavedAsXlsMailedThroughTheServerAndShared() throws Exception {
        events("信号丢失", "2024-05-01 10:00:00", "信号恢复", "2024-05-01 10:05:00");
        Export_activity activity = open();
        // Expected text, newest first: each line is the id, the date and the text run together and
        // ended by CRLF, for example 2, then 2024-05-01 10:05:00, then its text.
        String lines = "22024-05-01 10:05:00信号恢复\r\n12024-05-01 10:00:00信号丢失\r\n";

        // Choosing Excel fills in the default folder and a name of LOGBOOK, twelve digits and
        // .xls.
        activity.findViewById(R.id.rdo_Excel).performClick();
        String dir = ((EditText) activity.findViewById(R.id.editDir)).getText().toString();
        String name = ((EditText) activity.findViewById(R.id.fileName)).getText().toString();
        assertEquals(Environment.getExternalStorageDirectory() + "/信号伺服", dir);
        assertTrue(name, name.matches("LOGBOOK\\d{12}\\.xls"));
        activity.findViewById(R.id.export).performClick();
        assertEquals(lines, read(new File(dir, name)));

        ((EditText) activity.findViewById(R.id.editEmail)).setText("tester@example.com");
        activity.findViewById(R.id.btn_Email).performClick();
        awaitToast("邮件已发送至 tester@example.com");
        // Only files named mail- and so on count, so any other file in the folder is left out.
        File[] filed = mails.listFiles((d, n) -> n.startsWith("mail-"));
        assertEquals(1, filed.length);
        String mail = read(filed[0]);
        assertTrue(mail, mail.startsWith("To: tester@example.com\r\nSubject: Report DataTime:"));
        // The mail body after the blank line is the same text as the exported file.
        assertTrue(mail, mail.endsWith("\r\n\r\n" + lines));

        // btn_Refresh shares the log: it starts a chooser whose wrapped intent carries the same
        // lines as its text.
        activity.findViewById(R.id.btn_Refresh).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(lines, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFileThatCannotBeWrittenIsNotReportedAsCreated() {
        events("信号丢失", "2024-05-01 10:00:00");
        Export_activity activity = open();
        String dir = ((EditText) activity.findViewById(R.id.editDir)).getText().toString();
        // no name: the path names the folder itself, which cannot be opened as a file
        ((EditText) activity.findViewById(R.id.fileName)).setText("");
        activity.findViewById(R.id.export).performClick();
        // The failure toast names the folder path with a trailing slash, which is the path that
        // could not be opened.
        assertEquals("Failed to create " + dir + "/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailNeedsAValidAddressAndWaitsAMinuteAfterTheLastOne() throws Exception {
        events("信号丢失", "2024-05-01 10:00:00");
        Export_activity activity = open();
        EditText address = (EditText) activity.findViewById(R.id.editEmail);
        // An empty address and then one with no domain suffix each get their own toast, and
        // neither is sent.
        address.setText("");
        activity.findViewById(R.id.btn_Email).performClick();
        assertEquals("请输入电子邮箱地址", ShadowToast.getTextOfLatestToast());
        address.setText("tester@example");
        activity.findViewById(R.id.btn_Email).performClick();
        assertEquals("电子邮箱地址格式不正确", ShadowToast.getTextOfLatestToast());

        address.setText("tester@example.com");
        activity.findViewById(R.id.btn_Email).performClick();
        awaitToast("邮件已发送至 tester@example.com");
        // A second send right after the first is refused, and the folder still holds one mail.
        activity.findViewById(R.id.btn_Email).performClick();
        assertEquals("请求过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mails.list().length);

        // The last mail went out 61 seconds ago.
        SignalReportHelper.saveVariable(activity, "EmailLocatTime", "" + (System.currentTimeMillis() - 61000));
        activity.findViewById(R.id.btn_Email).performClick();
        awaitToast("邮件已发送至 tester@example.com");
        assertEquals(2, mails.list().length);
    }

    @Test
    public void anEmptyLogIsNeitherMailedNorShared() throws Exception {
        // Passing no pairs only empties the table.
        events();
        Export_activity activity = open();
        ((EditText) activity.findViewById(R.id.editEmail)).setText("tester@example.com");
        activity.findViewById(R.id.btn_Email).performClick();
        activity.findViewById(R.id.btn_Refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both buttons end in the same empty-log toast; no mail is filed and no chooser is
        // started.
        assertEquals("The LOGBOOK is empty,Can not export!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mails.list().length);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
