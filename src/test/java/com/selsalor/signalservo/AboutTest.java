/*
 * Drives the about screen under Robolectric and checks what it shows and what each of its four
 * menu items starts. The first test reads the version text and the link spans, then clicks items 1
 * to 4 in turn. Each click's result is read back from the shadow: a market view intent, the
 * feedback screen, a chooser wrapping a send intent, and an update dialog. The second test makes
 * activity resolution strict, so the market intent finds no handler, and checks that the screen
 * survives that.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * setup() carries the activity through create, start and resume, so its views are laid out and
     * clickable when it is returned.
     */
    static About_activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), About_activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(About_activity.class, intent).setup().get();
    }

    @Test
    public void aboutShowsVersionAndLinksAndItsFourItemsWork() {
        About_activity about = open();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.aboutVersionText)).getText().toString());
        Spanned links = (Spanned) ((TextView) about.findViewById(R.id.aboutLinksText)).getText();
        // The links text is a Spanned; its URLSpans are the clickable links, and the first one
        // must point at the vendor site.
        URLSpan[] spans = links.getSpans(0, links.length(), URLSpan.class);
        assertEquals(4, spans.length);
        assertEquals("http://www.examplevendor.example", spans[0].getURL());

        about.findViewById(R.id.aboutMenuItem1).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.selsalor.signalservo", rate.getDataString());

        about.findViewById(R.id.aboutMenuItem2).performClick();
        assertEquals(Feedback_activity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.findViewById(R.id.aboutMenuItem3).performClick();
        // The share item starts a chooser, so the send intent itself has to be unwrapped from the
        // chooser's EXTRA_INTENT before it can be checked.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.share_send_txt), share.getStringExtra(Intent.EXTRA_TEXT));

        about.findViewById(R.id.aboutMenuItem4).performClick();
        // The update item starts no activity; it only shows a dialog, which is fetched as the
        // latest one ShadowAlertDialog has seen.
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("版本更新", shadowOf(update).getTitle().toString());
        assertEquals("当前已是最新版本：V1.0", shadowOf(update).getMessage().toString());
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void rateWithoutAStoreInstalledLeavesTheScreenOpen() {
        About_activity about = open();
        // With checkActivities on, starting an intent that no installed activity resolves fails
        // instead of being recorded, and no market app is registered here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.aboutMenuItem1).performClick();
        // Nothing is recorded as started, and the screen must not finish, so the failed start has
        // to be handled inside the screen.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertFalse(about.isFinishing());
    }
}
