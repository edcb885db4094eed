/*
 * Opens the thanks list activity directly with a NEW_TASK intent, taps the third row and checks
 * the thanks toast for that row's name, then checks that the close button finishes the activity.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThanksTest {

    @Test
    public void tappingANameThanksItAndCloseEndsTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tks_list_activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Tks_list_activity thanks = Robolectric.buildActivity(Tks_list_activity.class, intent).setup().get();
        ListView list = (ListView) thanks.findViewById(R.id.listview);
        // Position and id 2 address the third row; passing that row's own view mimics a tap, so
        // the toast names its entry, friend3.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("感谢 friend3 的支持！", ShadowToast.getTextOfLatestToast());

        thanks.findViewById(R.id.close).performClick();
        assertTrue(thanks.isFinishing());
    }
}
