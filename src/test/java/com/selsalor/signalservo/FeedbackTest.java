/*
 * Checks that feedback typed on its screen is mailed through the local server, with the screen
 * reached from the About screen as in the app. It reuses the export tests' server start and
 * awaitToast, so mails land in a temporary folder and the saved last-mail time starts reset.
 * Submitting checks both fields first and then requires a gap of more than thirty seconds after
 * the last mail, which the second test shows by backdating the saved time.
 */
package com.selsalor.signalservo;

import static com.selsalor.signalservo.ExportTest.awaitToast;
import static com.selsalor.signalservo.ExportTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sgserver.SgServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    SgServer server;
    File mails;

    @Before
    public void startServer() throws Exception {
        mails = tmp.newFolder("mail");
        server = ExportTest.startServer(mails);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens feedback from the About screen's feedback item, as the app does. */
    static Feedback_activity openFromAbout() {
        About_activity about = Robolectric.buildActivity(About_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), About_activity.class)).setup().get();
        about.findViewById(R.id.aboutMenuItem2).performClick();
        // The intent that the About item started is the one used to build the feedback screen, so
        // the screen gets the same extras as in the app.
        Intent intent = shadowOf(about).getNextStartedActivity();
        return Robolectric.buildActivity(Feedback_activity.class, intent).setup().get();
    }

    static void submit(Feedback_activity activity, String content, String contact) {
        ((EditText) activity.findViewById(R.id.editContent)).setText(content);
        ((EditText) activity.findViewById(R.id.editContact)).setText(contact);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void feedbackIsMailedThroughTheServer() throws Exception {
        Feedback_activity activity = openFromAbout();
        submit(activity, "夜里常常掉信号", "qq12345");
        // The progress toast shows at once, and the sent toast only after the server has answered.
        assertEquals("正在提交反馈，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        awaitToast("邮件已发送至 feedback@mail.example");
        // Only one mail has been filed, so the first listed file is that mail.
        String mail = read(mails.listFiles()[0]);
        assertTrue(mail, mail.startsWith("To: feedback@mail.example\r\nSubject: Report DataTime:"));
        // The body ends with the contact line and then the content line, each ended by a bare
        // newline rather than CRLF.
        assertTrue(mail, mail.endsWith("联系地址: qq12345\n反馈内容: 夜里常常掉信号\n"));
    }

    @Test
    public void emptyFieldsShowTheirErrorAndASecondSubmitWaitsThirtySeconds() throws Exception {
        Feedback_activity activity = openFromAbout();
        submit(activity, "", "qq12345");
        // Content is checked before contact, and an empty field in either case sends nothing.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        submit(activity, "掉信号", "");
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());

        submit(activity, "掉信号", "qq12345");
        awaitToast("邮件已发送至 feedback@mail.example");
        submit(activity, "又掉了", "qq12345");
        assertEquals("请求过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The last mail went out 31 seconds ago.
        SignalReportHelper.saveVariable(activity, "EmailLocatTime", "" + (System.currentTimeMillis() - 31000));
        submit(activity, "又掉了", "qq12345");
        awaitToast("邮件已发送至 feedback@mail.example");
        assertEquals(2, mails.list().length);
    }
}
