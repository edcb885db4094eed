/*
 * Drives Setting_activity_new and checks that each control saves its value under SystemParm,
 * broadcasts the same value to the service action and shows it in its row. Rows are reached by
 * position in the corner ListViews, and switches are tapped through performItemClick. Choice
 * dialogs are answered through the latest AlertDialog, and ringtone picks through a faked activity
 * result that the stub media provider resolves to a file path. The newest broadcast to the service
 * is found by scanning the sent intents from the end.
 */
package com.selsalor.signalservo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalor.utils.config.SignalReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Opens the settings as MainActivity's popup menu does. */
    Setting_activity_new open() {
        // Started with the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(app, Setting_activity_new.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(Setting_activity_new.class, intent).setup().get();
    }

    static void idle() {
        // Runs main-looper tasks due within the next 100 ms, not only those due now, so briefly
        // delayed list updates land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View row(Activity a, int listId, int position) {
        idle();
        ListView list = (ListView) a.findViewById(listId);
        // getChildAt counts visible children, so the adapter position is offset by the first
        // visible one; a row out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tap(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        // The position also serves as the item id.
        list.performItemClick(row(a, listId, position), position, position);
        idle();
    }

    static String rowValue(Activity a, int listId, int position) {
        return ((TextView) row(a, listId, position).findViewById(R.id.text2)).getText().toString();
    }

    int pref(String key) {
        return SignalReportHelper.getPrefInt(app, "SystemParm", key);
    }

    /** The last broadcast to the service's settings receiver. */
    Intent lastSent() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Searching from the end returns the latest of repeated sends; no matching broadcast fails
        // the test.
        for (int i = sent.size() - 1; i >= 0; i--)
            if ("com.selsalor.signalservo.SSService".equals(sent.get(i).getAction()))
                return sent.get(i);
        throw new AssertionError("nothing was sent to the service");
    }

    @Test
    public void switchesFlipTheirImageSaveAndBroadcast() {
        Setting_activity_new a = open();
        // list, row, the value a tap stores (unset rows show on, except airplane and cell-change)
        int[][] rows = {{R.id.cornerListWin1, 1, 2}, {R.id.cornerListWin2, 4, 1}, {R.id.cornerListWin3, 0, 2},
                {R.id.cornerListWin4, 2, 2}, {R.id.cornerListWin5, 3, 1}};
        String[][] keys = {{"IsRunIcon", "FromSettingRunIcon"}, {"IsEnableAirplane", "FromSettingAirplane"},
                {"IsLostRing", "FromSettingLostRing"}, {"IsRestorShake", "FromSettingRestorShake"},
                {"IsBaseChangeLed", "FromSettingBaseChangeLed"}};
        for (int i = 0; i < rows.length; i++) {
            int list = rows[i][0], pos = rows[i][1], value = rows[i][2];
            tap(a, list, pos);
            assertEquals(keys[i][0], value, pref(keys[i][0]));
            assertEquals(keys[i][1], value, lastSent().getIntExtra(keys[i][1], -1));
            ImageView image = (ImageView) row(a, list, pos).findViewById(R.id.toggleImageView);
            assertEquals(keys[i][0], value == 1 ? R.drawable.toggle_play : R.drawable.toggle_pause,
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void choiceDialogsSaveSendAndShowTheChoice() {
        Setting_activity_new a = open();
        // list, row, the item picked, the value stored and sent
        int[][] rows = {{R.id.cornerListWin1, 2, 0, 1}, {R.id.cornerListWin1, 4, 1, 1}, {R.id.cornerListWin1, 5, 5, 180},
                {R.id.cornerListWin2, 0, 4, 60}, {R.id.cornerListWin2, 1, 2, 2}, {R.id.cornerListWin2, 2, 7, 8},
                {R.id.cornerListWin2, 3, 1, 1}};
        String[][] keys = {{"IsRunIconType", "FromSettingRunIconType", "当前样式(运营商名称)"},
                {"IsFixSignalSleepNew", "FromSettingFixSignalSleep", "当前模式(定时唤醒检测)"},
                {"IsFixSignalSleepCycle", "FromSettingFixSignalSleepCycle", "周期(180S)"},
                {"IsFixNoRingPolicy", "FromSettingRingIntervalTime", "间隔(60S)"},
                {"IsNeedMute", "FromSettingNeedMute", "静音时段(22:00-06:00)"},
                {"IsFixTriggerTime", "FromSettingFixTriggerTime", "断链后(8S)"},
                {"IsFixMode", "FromSettingFixMode", "当前方法(射频)"}};
        for (int i = 0; i < rows.length; i++) {
            tap(a, rows[i][0], rows[i][1]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(rows[i][2]);
            idle();
            assertEquals(keys[i][0], rows[i][3], pref(keys[i][0]));
            assertEquals(keys[i][1], rows[i][3], lastSent().getIntExtra(keys[i][1], -1));
            assertEquals(keys[i][2], rowValue(a, rows[i][0], rows[i][1]));
        }
    }

    /** The media store of the phone: every audio row lies at the path given to it. */
    public static class Media extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {path});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void ringtonePickersSaveTheChosenTone() throws Exception {
        File tone = new File(app.getFilesDir(), "bell.ogg");
        tone.createNewFile();
        Media.path = tone.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        Setting_activity_new a = open();
        int[] lists = {R.id.cornerListWin3, R.id.cornerListWin4, R.id.cornerListWin5};
        String[] names = {"Lost", "Restor", "BaseChange"};
        for (int i = 0; i < 3; i++) {
            // Row 1 of each alert list starts the ringtone picker for a result, which is then
            // answered with RESULT_OK and a media URI.
            tap(a, lists[i], 1);
            ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
            Intent picked = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
                    Uri.parse("content://media/internal/audio/media/" + i));
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, picked);
            String uri = "file://" + tone.getPath();
            assertEquals(uri, SignalReportHelper.getPrefString(app, "SystemParm", "Is" + names[i] + "RingType"));
            assertEquals("bell.ogg", SignalReportHelper.getPrefString(app, "SystemParm", "Is" + names[i] + "RingTypeName"));
            assertEquals(uri, lastSent().getStringExtra("FromSetting" + names[i] + "RingType"));
            assertEquals("点击选择铃声(bell.ogg)", rowValue(a, lists[i], 1));
        }
        // the activity requeries the cursors it manages when the screen comes back
        for (Cursor c : shadowOf(a).getManagedCursors()) {
            assertFalse(c.isClosed());
        }
    }

    @Test
    public void helpOpensTheSettingsReadme() {
        Setting_activity_new a = open();
        // A single ACTION_DOWN on the top button opens the help screen with a title and page
        // joined by "~".
        a.findViewById(R.id.setting_top_btn).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(Settinghelp_activity.class.getName(), help.getComponent().getClassName());
        assertEquals("设置帮助~readme.html", help.getStringExtra("HelpMsgInfo"));
    }

    @Test
    public void aToneThatIsNoFileIsNotSaved() {
        // The file is never created, so the media row points at nothing.
        Media.path = new File(app.getFilesDir(), "gone.ogg").getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        Setting_activity_new a = open();
        // Three picks, none saved: a media row whose file is missing, an authority with no
        // provider and the system ringtone setting.
        String[] picks = {"content://media/internal/audio/media/3", "content://nowhere/3",
                "content://settings/system/ringtone"};
        for (String pick : picks) {
            tap(a, R.id.cornerListWin3, 1);
            Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(pick)));
        }
        // Nothing is stored and the row keeps its prompt with no tone name.
        assertEquals(null, SignalReportHelper.getPrefString(app, "SystemParm", "IsLostRingType"));
        assertEquals("点击选择铃声", rowValue(a, R.id.cornerListWin3, 1));
    }
}
