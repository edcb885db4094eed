/*
 * Records signal samples and named settings in the SQLite tables behind SignalLogHelper, uploads
 * weak-signal records to a server, computes alarm times for scheduled tasks, and opens the app's
 * screens and dialogs. Every database method takes the SignalLogHelper singleton's lock, reopens
 * the handle if needed, works inside a transaction, and closes the database in finally. The
 * ISREPORT column carries the upload state. updateSignalRecord sets it to 2 for well-located rows,
 * hasUnreported and buildSignalJson read rows at 2, and reportSignalInfo moves them to 3 once the
 * server answers with MsgCMD 1. The remaining helpers read device and network state, switch radios
 * through reflection, and run su commands.
 */
package com.selsalor.utils.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.dialog.CustomDialog;
import com.selsalor.model.SignalRecord;
import com.selsalor.signalservo.About_activity;
import com.selsalor.signalservo.BaseS_activity;
import com.selsalor.signalservo.Export_activity;
import com.selsalor.signalservo.R;
import com.selsalor.signalservo.SavePower_activity;
import com.selsalor.signalservo.Selftest_activity;
import com.selsalor.signalservo.Settinghelp_activity;
import com.selsalor.signalservo.TraceSignal_activity;
import com.selsalor.signalservo.active_software_activity;
import com.selsalor.utils.database.SignalLogHelper;
import com.selsalor.utils.wintterm.FuncUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers sit beside instance methods. The instance ones need an object because they use
 * the per-object channelNumbers5 list, isUnlocked, or each other. No instance method shown here
 * changes object state, so one instance can be shared freely.
 */
public class SignalReportHelper {
    /**
     * Holds the host used by postToServer. Each post overwrites it with the value from
     * FuncUtil.transHosJni, so it always holds the most recent fetch and is shared across all
     * threads and instances.
     */
    private static String serverHost = null;
    /**
     * Lists the twelve windows with the start cycling fastest, so the index is 3 × (end hour − 6)
     * + (start hour − 21). For example, "22:00-07:00" sits at 3 × 1 + 1 = 4. Both this list and
     * quietTimes must keep this order, so that one selected index means the same window in either
     * array.
     */
    public static final String[] nightWindows = {"21:00-06:00", "22:00-06:00", "23:00-06:00", "21:00-07:00", "22:00-07:00",
            "23:00-07:00", "21:00-08:00", "22:00-08:00", "23:00-08:00", "21:00-09:00", "22:00-09:00", "23:00-09:00"};
    // 与nightWindows相同的12个静音时段，带秒，SSService按"HH:mm:ss"解析
    public static final String[] quietTimes = {"21:00:00-06:00:00", "22:00:00-06:00:00", "23:00:00-06:00:00", "21:00:00-07:00:00",
            "22:00:00-07:00:00", "23:00:00-07:00:00", "21:00:00-08:00:00", "22:00:00-08:00:00", "23:00:00-08:00:00",
            "21:00:00-09:00:00", "22:00:00-09:00:00", "23:00:00-09:00:00"};
    // 2.4G信道对应的频率，下标即信道号
    public static final ArrayList<Integer> frequencies24 = new ArrayList<>(Arrays.asList(new Integer[]{0,
            2412, 2417, 2422, 2427,
            2432, 2437, 2442, 2447,
            2452, 2457, 2462, 2467,
            2472, 2484}));
    // 5G信道号
    public final ArrayList<Integer> channelNumbers5 = new ArrayList<>(Arrays.asList(new Integer[]{34, 36,
            38, 40, 42, 44, 46,
            48, 52, 56, 100, 104,
            108, 112, 116, 120,
            124, 128, 132, 136,
            140, 149, 153, 157,
            161}));

    /**
     * 辅助函数，构造服务器数据上报的JSON格式数据
     *
     * @param context
     * @return
     */
    private String buildSignalJson(Context context) {
        // Returns null when there is no IMEI, when getImsi gives its placeholder, when no row is
        // queued, or when every queued row is filtered out as not weak enough. Otherwise it
        // returns {"Phone_Info":{...},"Signal_Info":[...]} as text, which reportSignalInfo
        // encrypts and posts.
        String imei;
        String imsi;
        JSONObject jsonObject;
        TelephonyManager tm;
        String opname;
        SignalLogHelper signalLogHelper;
        Cursor c = null;
        int cnt;
        tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        opname = tm.getNetworkOperatorName();
        cnt = 0;

        // getImei returns "" and never null, so the empty test is the one that stops upload on
        // devices without a readable IMEI.
        imei = getImei(context);
        if (imei == null || imei.isEmpty())
            return null;
        // 没有IMSI时不上报
        imsi = getImsi(context);
        // The reference comparison matches because getImsi returns the literal "unknow", and
        // identical string literals are one interned object in Java. A real IMSI returned by the
        // telephony service is a different object and passes.
        if ("unknow" == imsi)
            return null;

        jsonObject = new JSONObject();
        JSONObject phoneInfo = new JSONObject();
        try {
            phoneInfo.put("VENDER", android.os.Build.MANUFACTURER);
            phoneInfo.put("MODEL", android.os.Build.MODEL);
            phoneInfo.put("ROM", android.os.Build.DISPLAY);
            phoneInfo.put("OPE", opname);
            phoneInfo.put("USER", "default");
            phoneInfo.put("IMEI", imei);
            phoneInfo.put("IMSI", imsi);
            phoneInfo.put("SYSVER", android.os.Build.VERSION.RELEASE);
            // SOFTVER is the numeric versionCode written as a string, and is "0" if the package
            // lookup fails.
            phoneInfo.put("SOFTVER", String.valueOf(SignalReportHelper
                    .getVersionCode(context)));

            jsonObject.put("Phone_Info", phoneInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray signalArray = new JSONArray();
        signalLogHelper = SignalLogHelper.getInstance(context);
        // The handle is fetched before the lock is taken, so another thread holding the lock may
        // close it in between. The isOpen check inside the lock fetches a fresh handle in that
        // case.
        SQLiteDatabase db = signalLogHelper.getWritableDatabase();
        synchronized (signalLogHelper) {
            if (!db.isOpen()) {
                db = signalLogHelper.getWritableDatabase();
            }
            db.beginTransaction(); // 手动设置开始事务
            try {
                // Reads only rows queued by updateSignalRecord, or rows inserted with a report
                // state of 2. Rows already marked 3 by reportSignalInfo are never sent again.
                c = db
                        .rawQuery(
                                "select * from  signalrecord  where ISREPORT = '2'",
                                null);
                // cnt counts queued rows before any filtering. The finally block returns null when
                // it is zero, and an array left empty by the filter is handled separately after
                // the lock.
                cnt = c.getCount();

                if (cnt != 0) {
                    while (c.moveToNext()) {
                        // 只上报信号较弱的记录
                        if ("LTE (4G)".equals(c.getString(c
                                .getColumnIndex("SRADIO")))) {
                            if (Integer.parseInt(c.getString(c
                                    .getColumnIndex("SSVALUE0"))) > -105)
                                continue;

                        } else if (c.getInt(c.getColumnIndex("IISGSM")) == 1) {
                            if (Integer.parseInt(c.getString(c
                                    .getColumnIndex("SSVALUE0"))) > -93)
                                continue;

                        } else {
                            // Other rows are skipped only when both SSVALUE1 and SSVALUE2 are
                            // above −93. One weak value is enough to send the row: −80 with −95 is
                            // sent, and −80 with −85 is not.
                            if (Integer.parseInt(c.getString(c
                                    .getColumnIndex("SSVALUE1"))) > -93
                                    && Integer.parseInt(c.getString(c
                                    .getColumnIndex("SSVALUE2"))) > -93)
                                continue;
                        }

                        // Each entry copies the row's columns under the keys written here,
                        // including the LONTITUDE spelling. Renaming a key changes the uploaded
                        // format.
                        JSONObject jsonSubObject = new JSONObject();
                        jsonSubObject.put("RADIO",
                                c.getString(c.getColumnIndex("SRADIO")));
                        jsonSubObject.put("STATUS",
                                c.getInt(c.getColumnIndex("ISSTATUS")));
                        jsonSubObject.put("ISGSM",
                                c.getInt(c.getColumnIndex("IISGSM")));
                        jsonSubObject.put("VALUE0",
                                c.getString(c.getColumnIndex("SSVALUE0")));
                        jsonSubObject.put("VALUE1",
                                c.getString(c.getColumnIndex("SSVALUE1")));
                        jsonSubObject.put("VALUE2",
                                c.getString(c.getColumnIndex("SSVALUE2")));
                        jsonSubObject.put("LD_TIME",
                                c.getString(c.getColumnIndex("SLDTIME")));
                        jsonSubObject.put("RD_TIME",
                                c.getString(c.getColumnIndex("SRDTIME")));
                        jsonSubObject.put("RETCODE",
                                c.getInt(c.getColumnIndex("ILRETCODE")));
                        jsonSubObject.put("LATITUDE",
                                c.getDouble(c.getColumnIndex("DLLATITUDE")));
                        jsonSubObject.put("LONTITUDE",
                                c.getDouble(c.getColumnIndex("DLLONTITUDE")));
                        jsonSubObject.put("RADIUS",
                                c.getFloat(c.getColumnIndex("FLRADIUS")));
                        jsonSubObject.put("GPSNUMBER",
                                c.getInt(c.getColumnIndex("IGPSNUMBER")));
                        signalArray.put(jsonSubObject);
                    }
                } else {
                    SignalReportHelper.logMessage(context,
                            "BuildJsonString cursor = 0");
                }

                // Nothing is written in this transaction, so a rollback after an exception changes
                // no data. The commit only closes the transaction cleanly.
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception ex) {
                // A non-numeric value column throws NumberFormatException during the filter.
                // Entries added before it stay in signalArray and are still sent, because cnt was
                // already set.
                ex.printStackTrace();
            } finally {
                if (c != null)
                    c.close();

                db.endTransaction();
                db.close();
                // This return runs after the cursor and database are closed. Because it sits in
                // finally, it also ends the method when cnt is zero even if an exception was
                // caught above.
                if (cnt == 0)
                    return null;
            }
        }

        try {
            // When the filter removed every queued row, the method returns null. reportSignalInfo
            // then stops without posting, and those rows stay at ISREPORT 2.
            if (signalArray.length() == 0) {
                return null;
            }
            jsonObject.put("Signal_Info", signalArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject.toString();
    }

    /**
     * Returns true when at least one row has ISREPORT 2. It returns false on zero rows or if the
     * query throws. reportSignalInfo calls it first so nothing is built or posted when nothing is
     * queued.
     */
    private boolean hasUnreported(Context context) {
        Cursor c = null;
        SignalLogHelper signalLogHelper;
        boolean bRet;
        bRet = false;
        signalLogHelper = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = signalLogHelper.getWritableDatabase();
        synchronized (signalLogHelper) {
            if (!db.isOpen()) {
                db = signalLogHelper.getWritableDatabase();
            }
            db.beginTransaction(); // 手动设置开始事务
            try {
                c = db.rawQuery(
                        "select * from  signalrecord  where ISREPORT = 2",
                        null);
                // Only the count is needed, but the query still selects every column of every
                // queued row.
                boolean bHasRecord = (c.getCount() > 0) ? true : false;

                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
                bRet = bHasRecord;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (c != null)
                    c.close();

                db.endTransaction();
                db.close();
            }
        }

        return bRet;
    }

    // 通过反射调用 getLteDbm
    public static int readLteDbm(Object signalStrength) {
        // Calls SignalStrength.getLteDbm by reflection and parses its toString. Any failure yields
        // 0: a missing method, a null or wrong argument, or an unparsable result. Callers cannot
        // tell that 0 from a real reading.
        int iRet = 0;
        try {
            Method method = Class.forName("android.telephony.SignalStrength")
                    .getMethod("getLteDbm");
            iRet = Integer.parseInt(method.invoke(signalStrength).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iRet;
    }

    // type = 1-指定日期(yyyy-MM-dd) type = 2-表示一周中某几天，逗号分隔 type
    // =3-表示某几个月|每个月中的某几天，逗号分隔
    public static long nextTriggerTime(int type, String days, String time) {
        // Returns the next epoch millisecond at which time ("HH:mm") falls on one of the requested
        // days, or 0 when nothing can be computed. The calendar starts at the current moment. Type
        // 1 replaces the date first, then the hour and minute from time are applied with seconds
        // cleared. The type branches below change only day, month or year fields.
        SimpleDateFormat format = new SimpleDateFormat();
        Calendar mCalendar = Calendar.getInstance();
        long nTriggerTime = 0;
        long nNow = System.currentTimeMillis();

        try {
            if (1 == type) {
                // Type 1 expects days as "yyyy-MM-dd". The parsed midnight becomes the base that
                // the hour and minute are then written onto.
                format.applyPattern("yyyy-MM-dd");
                mCalendar.setTimeInMillis(format.parse(days).getTime());
            }

            format.applyPattern("HH:mm");
            Date d = format.parse(time);
            // getHours and getMinutes read in the default time zone, the same zone the pattern
            // parsed in, so "07:30" sets hour 7 and minute 30.
            mCalendar.set(Calendar.HOUR_OF_DAY, d.getHours());
            mCalendar.set(Calendar.MINUTE, d.getMinutes());
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);

        } catch (Exception e) {
            // A parse failure is only printed. The calendar keeps the fields set so far, so a bad
            // time string leaves the current hour and minute in place.
            e.printStackTrace();
        }

        // A single date that is already reached returns 0. scheduleAlarms treats 0 the same way
        // for type 2 and then sets no alarm.
        if (1 == type) {
            nTriggerTime = mCalendar.getTimeInMillis();
            if (nNow >= nTriggerTime)
                nTriggerTime = 0;

        } else if (2 == type) {
            // Days are comma-separated numbers. A trailing comma, as scheduleAlarms builds in
            // "1,3,", is harmless because split drops trailing empty parts. An empty string fails
            // to parse, and the method returns 0.
            long[] iWeek = SignalReportHelper.parseLongList(days);
            if (null == iWeek)
                return nTriggerTime;

            nTriggerTime = 0;
            long nTime;
            for (long i : iWeek) {
                // Day number i becomes Calendar DAY_OF_WEEK i + 1, so 1 is Calendar.MONDAY (2) and
                // 6 is Calendar.SATURDAY (7). Setting DAY_OF_WEEK stays inside the calendar's
                // current week, which is why a day already past is pushed forward seven days
                // below.
                mCalendar.set(Calendar.DAY_OF_WEEK, (int) (i + 1));
                nTime = mCalendar.getTimeInMillis();

                if (nTime <= nNow) // 已过时间则推到下周
                    nTime = nTime + 7 * 24 * 60 * 60 * 1000;

                // Keeps the earliest candidate over all listed days. For example, if candidates
                // fall on next Monday and this Friday, Friday is returned.
                if (0 != nTriggerTime)
                    nTime = Math.min(nTime, nTriggerTime);

                nTriggerTime = nTime;
            }
        } else if (3 == type) {
            boolean bIsNextYear;
            long nTime;
            // days holds "months|days", for example "3,9|1,15" for the 1st and 15th of March and
            // September. A string with no "|" leaves both arrays null, and the method returns 0.
            long[][] monthsAndDays = SignalReportHelper.parseGroupedLongs(days);
            long[] iMonth = monthsAndDays[0];
            long[] iDay = monthsAndDays[1];
            if (null == iDay || null == iMonth)
                return nTriggerTime;

            for (long i : iMonth) {
                // Month numbers here are 1-based and are converted to Calendar's 0-based MONTH.
                // Day numbers past a month's length roll into the next month, because Calendar is
                // lenient by default.
                mCalendar.set(Calendar.MONTH, (int) (i - 1));
                for (long j : iDay) {
                    mCalendar.set(Calendar.DAY_OF_MONTH, (int) j);
                    bIsNextYear = false;
                    nTime = mCalendar.getTimeInMillis();
                    // A date already past is moved one year ahead. The year is then restored so
                    // the next month/day pair starts from the current year again. For example, in
                    // June with "3,9|1", 1 March becomes next year's date and 1 September stays
                    // this year, so September is returned.
                    if (nTime <= nNow) {
                        mCalendar.add(Calendar.YEAR, 1);
                        nTime = mCalendar.getTimeInMillis();
                        bIsNextYear = true;
                    }

                    if (bIsNextYear)
                        mCalendar.add(Calendar.YEAR, -1);

                    if (0 != nTriggerTime)
                        nTime = Math.min(nTime, nTriggerTime);

                    nTriggerTime = nTime;

                }
            }
        }
        return nTriggerTime;
    }

    public static void saveOtherTaskState(Context context,
                                          int am_pm_othertask, int atTime_othertask) {
        // Both numbers are stored as text in the varrecord table, through two separate
        // saveVariable transactions. A reader running between them can see the new nd_othertask
        // value with the old at_othertask value.
        SignalReportHelper.saveVariable(context, "nd_othertask",
                String.valueOf(am_pm_othertask));
        SignalReportHelper.saveVariable(context, "at_othertask",
                String.valueOf(atTime_othertask));
    }

    // 信号丢失提示对话框
    public static void showTimeoutDialog(final Context context, long nTime) {
        // nTime is the only format argument for signalNotifyLost, so that string's placeholder
        // must accept a long. The cancel-task button hands the context to ResetConfigListener, and
        // the close button uses DialogCloseListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(
                String.format(
                        context.getResources().getString(
                                R.string.signalNotifyLost), nTime)).setTitle(
                R.string.tip);
        builder.setNegativeButton(R.string.cancel_task,
                new ResetConfigListener(context));
        builder.setPositiveButton(R.string.close,
                new DialogCloseListener());
        builder.create().show();
    }

    /**
     * 竖屏时按屏幕宽度(以320为基准)递归缩放按钮和文本的字体
     *
     * @param context
     * @param content
     */
    public static void scaleTextSizes(final Context context, ViewGroup content) {
        // The cast requires context to be an Activity. Scaling happens only in portrait, where
        // width is not larger than height; a landscape call changes nothing.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (d.getWidth() <= d.getHeight()) { //竖屏
            float fontSize;
            for (int i = 0; i < content.getChildCount(); i++) {
                View view = content.getChildAt(i);
                //如果此视图是一个ViewGroup，那么我们从递归此方法
                if (view instanceof ViewGroup) {
                    // Nested layouts are handled by recursion, depth first, so every Button and
                    // TextView in the tree is reached whatever its depth.
                    SignalReportHelper.scaleTextSizes(context, (ViewGroup) view);
                }
                else if (view instanceof Button) {
                    // Button is tested before TextView because Button is a TextView subclass. The
                    // new pixel size is DensityUtil.convertPx of the current size times width/320;
                    // for example, a 720-pixel-wide screen gives a factor of 2.25. Each call
                    // multiplies the sizes again, so run it once per view tree.
                    fontSize = DensityUtil.convertPx(context, ((Button) view).getTextSize());
                    ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * d.getWidth() / 320.0F); // 设置字体大小
                } else if (view instanceof TextView) {
                    // scanresulttext gets the same width/320 formula as every other TextView.
                    if (view.getId() == R.id.scanresulttext) {
                        fontSize = DensityUtil.convertPx(context, ((TextView) view).getTextSize());
                        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * d.getWidth() / 320.0F); // 设置字体大小
                    } else {
                        fontSize = DensityUtil.convertPx(context, ((TextView) view).getTextSize());
                        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * d.getWidth() / 320.0F); // 设置字体大小
                    }

                }
            }
        }
    }

    public boolean isUnlocked(Context context) {
        // Always returns true, so the counting branch in isFcLimitReached is never reached and
        // that method returns false.
        return true;
    }

    public static void logMessage(Context context, String message) {
    }

    public int frequencyIndex(int frequency) {
        // frequencies24 holds a 0 placeholder at position 0, so the index equals the 2.4 GHz
        // channel number. 2412 gives 1, 2437 gives 6 and 2484 gives 14. An unlisted frequency
        // gives −1, and 0 matches the placeholder and gives 0.
        return frequencies24.indexOf(frequency);
    }

    public int indexOf5GChannel(int channel) {
        // Returns a position inside channelNumbers5, not a frequency. 34 gives 0, 36 gives 1, 149
        // gives 21, and an unlisted channel gives −1.
        return channelNumbers5.indexOf(channel);
    }

    // 绝对值<=50返回0，50~100按等级数换算，>=100返回等级数本身
    public int rssiToLevel(int rssi, int numLevels) {
        // The level rises as the magnitude rises, and the sign is ignored. With numLevels 5, delta
        // = 50 / 4 = 12, so −75 gives (75 − 50) / 12 = 2, −99 gives 49 / 12 = 4, −40 gives 0 and
        // −105 gives 5. numLevels must be at least 2 whenever the magnitude lies between 51 and
        // 99, because delta divides by numLevels − 1.
        int level = numLevels;
        int absrssi = Math.abs(rssi);
        if (absrssi <= 50) {
            level = 0;
        } else if (absrssi < 100) {
            int delta = 50 / (numLevels - 1);
            level = (absrssi - 50) / delta;
        }
        return level;

    }

    public int dpToPx(Context context, float dpValue) {
        // Rounds by adding 0.5 before truncating. With density 1.5, 3 dp gives (int)(4.5 + 0.5) =
        // 5.
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5F);
    }

    public int pxToDp(Context context, float pxValue) {
        // The inverse rounding of dpToPx: 45 px at density 2 gives (int)(22.5 + 0.5) = 23.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public void addOtherFcCount(Context context, int i) {
        // A missing or empty OtherFCState counts as 0. A negative i lowers the count. A stored
        // non-numeric value throws NumberFormatException before anything is written.
        String iOtherFcCount = SignalReportHelper.loadVariable(context, "OtherFCState");
        int iCount = 0;
        if (null != iOtherFcCount && !iOtherFcCount.equals("")) {
            iCount = Integer.parseInt(iOtherFcCount);
        }
        SignalReportHelper.saveVariable(context, "OtherFCState", String.valueOf(iCount + i));

    }

    public void addTraceFcCount(Context context, int i) {
        // Works like addOtherFcCount on TraceFCState. The read and the write run in two separate
        // locked transactions, not one.
        String iTraceFcCount = SignalReportHelper.loadVariable(context, "TraceFCState");
        int iCount = 0;
        if (null != iTraceFcCount && !iTraceFcCount.equals("")) {
            iCount = Integer.parseInt(iTraceFcCount);
        }
        SignalReportHelper.saveVariable(context, "TraceFCState", String.valueOf(iCount + i));
    }

    public int countScanResults(Context context) {
        // Returns the size of CellInfoReader's list. A null or empty list, or an exception while
        // reading, gives 0.
        int iResults = 0;
        List cells = null;
        try {
            cells = CellInfoReader.readCellInfos(context);
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (cells != null && cells.size() != 0)
            iResults = cells.size();

        return iResults;
    }

    public static void sendBroadcastInt(Context context,
                                        String key, int iValue) {
        // The intent carries the action com.selsalor.signalservo.SSService and a single int extra
        // under key. Only receivers registered for that action get it.
        Intent intent = new Intent();
        intent.setAction("com.selsalor.signalservo.SSService");
        intent.putExtra(key, iValue);
        context.sendBroadcast(intent);

    }

    // 格式：月份列表|日期列表，逗号分隔
    public static long[][] parseGroupedLongs(String timeString) {
        // Splits on "|", escaped because split takes a regular expression, so "1,2|15" gives
        // [[1,2],[15]]. With no "|", the day split throws before either array exists, and both
        // stay null. A non-numeric entry throws after allocation instead, leaving zeros in the
        // slots not yet filled.
        long[][] longLists = new long[2][];

        try {
            String[] parts = timeString.split("\\|");
            String[] months = parts[0].split(",");
            String[] days = parts[1].split(",");
            int i = 0;
            longLists[0] = new long[months.length];
            longLists[1] = new long[days.length];
            for (String month : months) {
                longLists[0][i++] = Long.valueOf(month);
            }
            i = 0;
            for (String day : days) {
                longLists[1][i++] = Long.valueOf(day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return longLists;
    }

    public static void savePrefInt(Context context,
                                   String prefsName, String key, int value) {
        // MODE_MULTI_PROCESS is OR'd with MODE_PRIVATE so other processes reading the same file
        // reload it after changes. commit writes synchronously, and its boolean result is ignored.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                prefsName, Context.MODE_MULTI_PROCESS
                        | Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void savePrefString(Context context,
                                      String prefsName, String key, String value) {
        // Same write path as savePrefInt. Per the SharedPreferences editor contract, putting a
        // null value removes the key.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                prefsName, Context.MODE_MULTI_PROCESS
                        | Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static long[] parseLongList(String timeString) {
        // "1,3,5" gives [1,3,5]. A null or empty string, a space around a number, or any
        // non-numeric part returns null for the whole list rather than a partial one.
        long[] longList = null;

        try {
            String[] parts = timeString.split(",");
            longList = new long[parts.length];
            int i = 0;
            for (String part : parts) {
                longList[i++] = Long.valueOf(part);
            }
        } catch (Exception e) {
            e.printStackTrace();
            longList = null;
        }

        return longList;
    }

    public static void setRadioEnabled(Context context,
                                       boolean enabled) {
        // Looks up a public setRadio(int, boolean) on the runtime ConnectivityManager class and
        // calls it with TYPE_MOBILE. Any failure, including the method not existing, is printed
        // and ignored, and callers get no result.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Class managerClass = null;
        try {
            managerClass = Class.forName(manager.getClass().getName());
            Method setRadio = managerClass.getMethod("setRadio", new Class[]{int.class,
                    boolean.class});
            Object[] args = {ConnectivityManager.TYPE_MOBILE, enabled};
            setRadio.invoke(manager, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否存在 signalservokey 文件
     *
     * @return
     */
    public static boolean hasServoKeyFile() {
        // True only when a file named signalservokey exists directly under the external storage
        // root. Any exception gives false without logging.
        boolean bSuccess = false;
        try {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "signalservokey");
            if (file.exists())
                bSuccess = true;

        } catch (Exception e) {
        }

        return bSuccess;
    }

    public static int readGsmDbm(Object signalStrength) {
        // The same reflective pattern as readLteDbm, calling getGsmDbm. Any failure returns 0.
        int iRet = 0;
        try {
            Method method = Class.forName("android.telephony.SignalStrength")
                    .getMethod("getGsmDbm");
            iRet = Integer.parseInt(method.invoke(signalStrength).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iRet;
    }

    // 计算两个 HH:mm 时间之间的分钟数，iType == 1 时允许跨天
    public static String minutesBetween(int iType, String sStartTime,
                                        String sEndTime) {

        // Each time is split on ':' and converted to minutes of the day. With iType 1, start 22:30
        // (1350) and end 06:15 (375) differ by −975, and adding 1440 gives "465". Any other iType
        // turns that pair into "0". Equal times always give "0". The answer is text, which
        // scheduleAlarms parses back into a number.
        String sRet = "0";
        int iStartMinutesOneDay;
        int iEndMinutesOneDay;
        String[] sTimeParse;

        // A time without ':' throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException. Neither is caught here.
        sTimeParse = sEndTime.split(":");
        iEndMinutesOneDay = Integer.parseInt(sTimeParse[1]);
        iEndMinutesOneDay += (60 * Integer.parseInt(sTimeParse[0]));

        sTimeParse = sStartTime.split(":");
        iStartMinutesOneDay = Integer.parseInt(sTimeParse[1]);
        iStartMinutesOneDay += (60 * Integer.parseInt(sTimeParse[0]));

        if (iEndMinutesOneDay - iStartMinutesOneDay > 0) {
            sRet = String.valueOf(iEndMinutesOneDay - iStartMinutesOneDay);
        } else if (iEndMinutesOneDay - iStartMinutesOneDay < 0) {
            if (iType == 1) {
                iEndMinutesOneDay += 1440;
                sRet = String.valueOf(iEndMinutesOneDay - iStartMinutesOneDay);
            } else {
                sRet = "0";
            }
        } else {
            sRet = "0";
        }

        return sRet;
    }

    public boolean launchServiceMode(Context context, String keyString) {
        // Starts a fixed external service-mode activity by explicit component, with keyString as
        // an extra. resolveActivity is checked first, so a device without that activity gets a
        // toast and false instead of an ActivityNotFoundException.
        PackageManager packageManager = context.getPackageManager();
        boolean bRet = true;

        try {
            if (packageManager != null) {
                Intent intent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(
                                new ComponentName(
                                        "com.sec.android.app.servicemodeapp",
                                        "com.sec.android.app.servicemodeapp.ServiceModeApp"));

                intent.putExtra("keyString", keyString);

                if (packageManager.resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                    // Only a successful start adds 1 to LBFCState in varrecord, through
                    // addToVariable.
                    addToVariable(context, "LBFCState", 1);
                } else {
                    Toast.makeText(context, "version not implemented",
                            Toast.LENGTH_LONG).show();
                    bRet = false;
                }
            } else {
                bRet = false;
            }
        } catch (Exception e) {
            // Any exception, for example from startActivity, makes the method return false.
            bRet = false;
        }

        return bRet;
    }

    // 根据5G频率获取对应的信道
    public int channelFromFrequency(int frequency) {
        // Maps a 5 GHz centre frequency in MHz to its channel through channelNumbers5. 5180 gives
        // 36, 5745 gives 149 and 5805 gives 161; an unlisted frequency returns 0. The case order
        // must stay aligned with the list positions, because each case reads a fixed index.
        int index = 0;
        switch (frequency) {
            case 5170:
                index = channelNumbers5.get(0);
                break;
            case 5180:
                index = channelNumbers5.get(1);
                break;
            case 5190:
                index = channelNumbers5.get(2);
                break;
            case 5200:
                index = channelNumbers5.get(3);
                break;
            case 5210:
                index = channelNumbers5.get(4);
                break;
            case 5220:
                index = channelNumbers5.get(5);
                break;
            case 5230:
                index = channelNumbers5.get(6);
                break;
            case 5240:
                index = channelNumbers5.get(7);
                break;
            case 5260:
                index = channelNumbers5.get(8);
                break;
            case 5280:
                index = channelNumbers5.get(9);
                break;
            case 5500:
                index = channelNumbers5.get(10);
                break;
            case 5520:
                index = channelNumbers5.get(11);
                break;
            case 5540:
                index = channelNumbers5.get(12);
                break;
            case 5560:
                index = channelNumbers5.get(13);
                break;
            case 5580:
                index = channelNumbers5.get(14);
                break;
            case 5600:
                index = channelNumbers5.get(15);
                break;
            case 5620:
                index = channelNumbers5.get(16);
                break;
            case 5640:
                index = channelNumbers5.get(17);
                break;
            case 5660:
                index = channelNumbers5.get(18);
                break;
            case 5680:
                index = channelNumbers5.get(19);
                break;
            case 5700:
                index = channelNumbers5.get(20);
                break;
            case 5745:
                index = channelNumbers5.get(21);
                break;
            case 5765:
                index = channelNumbers5.get(22);
                break;
            case 5785:
                index = channelNumbers5.get(23);
                break;
            case 5805:
                index = channelNumbers5.get(24);

        }
        return index;
    }

    public static int getSignatureHash(Context context) {
        // Returns the hashCode of the first signing certificate that GET_SIGNATURES reports for
        // this package.
        String pkgName = context.getPackageName();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkgInfo.signatures[0].hashCode();
    }

    public static void rebootDevice() {
        // Starts a su shell, writes the reboot command to its standard input, closes it, and then
        // waits for the shell to exit. exitValue is read but not returned, so the caller learns
        // nothing about success. Without su, exec throws IOException, proc stays null, and the
        // wait is skipped.
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        OutputStreamWriter osw = null;

        String command = "/system/bin/reboot";

        try {
            proc = runtime.exec("su"); // 切换到root帐号
            osw = new OutputStreamWriter(proc.getOutputStream());
            osw.write(command);
            osw.flush();
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != osw) {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (null != proc) {
            try {
                proc.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            proc.exitValue();
        }

    }

    /**
     * 将时、分补齐为两位
     *
     * @param time
     * @return
     */
    public String padTime(String time) {
        // Pads single-digit hour and minute fields: "9:5" becomes "09:05", and "12:30" is returned
        // unchanged. A value without ':' throws ArrayIndexOutOfBoundsException, and a non-numeric
        // part throws NumberFormatException.
        String[] parts = time.split(":");
        String hourMin[] = {parts[0], parts[1]};
        int iHour = Integer.parseInt(parts[0]);
        if (iHour / 10 == 0 && parts[0].length() < 2) {
            hourMin[0] = "0" + parts[0];
        }
        int iMin = Integer.parseInt(parts[1]);
        if (iMin / 10 == 0 && parts[1].length() < 2) {
            hourMin[1] = "0" + parts[1];
        }
        return hourMin[0] + ":" + hourMin[1];
    }

    /**
     * 格式化分钟数
     *
     * @param iMinute
     * @return
     */
    public static String formatMinutes(Context context, int iMinute) {
        // Zero or a negative count returns "-1" with no labels. Otherwise the result is hours, the
        // hour label, the remaining minutes, then the minute label. For example, 125 gives "2" +
        // hour label + "5" + minute label, and 45 gives "0" + hour label + "45" + minute label.
        int iHour = 0;
        int iMin = 0;
        String strHour = null;
        String strMin = null;

        if (iMinute <= 0) {
            return "-1";
        } else {

            iHour = iMinute / 60;
            iMin = iMinute % 60;

            if (iHour > 0) {
                strHour = String.valueOf(iHour);
                strMin = String.valueOf(iMin);
            } else {
                strHour = "0";
                strMin = String.valueOf(iMin);
            }
        }
        return strHour
                + context.getResources()
                .getString(R.string.traceMinuteInfoHour) + strMin
                + context.getResources().getString(R.string.traceMinuteInfoMin);

    }

    public static void sleepMillis(int iMillis) {
        try {
            // An interrupt ends the sleep early and is only printed, so the caller continues as if
            // the full time had passed.
            Thread.sleep(iMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证邮箱地址是否正确
     *
     * @param s
     * @return
     */
    public static boolean isValidEmail(String s) {
        // The local part and each domain label are runs of letters and digits, optionally joined
        // by one '-' or '_'. Only one dot may precede the final 2–3 letter suffix, plus an
        // optional extra two-letter part. A two-level country-style domain therefore passes, while
        // a three-label domain ending in a three-letter suffix does not.
        Pattern p = Pattern
                .compile("^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$");
        return p.matcher(s).matches();
    }

    /**
     * 获取网络状态
     *
     * @param context 上下文
     * @return int 网络状态：0 无连接，1 移动网络，2 wifi，3 wimax，4 以太网，5 蓝牙
     */
    public static int getNetworkType(Context context) {
        // Only the active network is examined. A disconnected active network, or one whose type is
        // not listed, gives 0. Because isConnectedOrConnecting is used, a network still connecting
        // already counts.
        int iRet = 0;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (networkInfo.isConnectedOrConnecting()) {
                iRet = 1;
            }
        } else if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            if (networkInfo.isConnectedOrConnecting()) {
                iRet = 2;
            }
        } else if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            if (networkInfo.isConnectedOrConnecting()) {
                iRet = 3;
            }
        } else if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            if (networkInfo.isConnectedOrConnecting()) {
                iRet = 4;
            }
        } else if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
            if (networkInfo.isConnectedOrConnecting()) {
                iRet = 5;
            }
        }

        return iRet;
    }

    /**
     * 向服务器提交数据，成功时返回 resultInfor
     *
     * @param context
     * @param sFunction  功能名
     * @param sMsgDetail 消息内容
     */
    public static String postToServer(Context context, String sFunction,
                                      String sMsgDetail) {

        String strResult = null;
        RequestParams params = null;
        String result = null;

        JSONObject jsonObjMsg = null;
        JSONObject jsonFuncMsg = null;

        // Four known function names are replaced by numeric codes before sending. Any other name
        // is sent exactly as given.
        if ("GetServerFixMode".equals(sFunction))
            sFunction = "50961";
        else if ("saveClient_new38_unicode".equals(sFunction))
            sFunction = "50962";
        else if ("GetServerInfo_unicode".equals(sFunction))
            sFunction = "50963";
        else if ("queryClientJson".equals(sFunction))
            sFunction = "50964";

        try {
            serverHost = FuncUtil.transHosJni(context);
            jsonObjMsg = new JSONObject();
            jsonObjMsg.put("msgDetail", sMsgDetail);
            jsonObjMsg.put("function", sFunction);

            // 创建RequestParams
            params = new RequestParams();
            // The body is one form field, "data", holding {"msgDetail": ..., "function": ...} as
            // JSON text.
            params.addBodyParameter("data", jsonObjMsg.toString());
            // 调用提交代码
            HttpUtils httpUtils = new HttpUtils(60000);
            result = httpUtils
                    .sendSync(
                            HttpRequest.HttpMethod.POST,
                            "http://"
                                    + serverHost
                                    + "/sgserver/httpAdapter", params)
                    .readString();

            jsonFuncMsg = new JSONObject(result);
            // The reply's function value decides the result. A value ending in "1" returns
            // msgDetail.resultInfor. A value ending in "0", any other value, or any network or
            // JSON exception returns null.
            if (jsonFuncMsg.getString("function").endsWith("1")) {
                strResult = jsonFuncMsg.getJSONObject("msgDetail").getString(
                        "resultInfor");
            } else if (jsonFuncMsg.getString("function").endsWith("0")) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * 打开帮助页面
     */
    public static void openHelpActivity(Context context,
                                        String sMsgTitle) {
        // The title travels as the HelpMsgInfo extra. After the start, context is cast to Activity
        // for the slide transition, so a non-Activity context throws ClassCastException once the
        // activity has already been started.
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("HelpMsgInfo", sMsgTitle);
        mainIntent.setClass(context, Settinghelp_activity.class);
        context.startActivity(mainIntent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static String getAppVersionName(Context context) {
        // Prefixes "V", so a versionName of 2.1 gives "V2.1". Any failure returns null.
        String versionName = null;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = "V" + info.versionName;
        } catch (Exception e) {
        }

        return versionName;

    }

    public static boolean isMobileDataOn(Context context) {
        // API 16 and below read Settings.Secure, and later versions read Settings.Global. A
        // missing setting defaults to 1, so it is reported as on.
        if (android.os.Build.VERSION.SDK_INT <= 16) {
            return Settings.Secure.getInt(context.getContentResolver(),
                    "mobile_data", 1) == 1;
        } else {
            return Settings.Global.getInt(context.getContentResolver(),
                    "mobile_data", 1) == 1;
        }

    }

    public static void openAboutActivity(Context context) {
        // Uses the same launch flags and slide animation as openHelpActivity, with no extras, and
        // the same requirement that context is an Activity.
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClass(context, About_activity.class);
        context.startActivity(mainIntent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Version help: the help viewer on the help index, as the side menu's manual entry opens it.
    public static void showVersionHelp(Context context) {
        // The work_learn title and the page name are joined by "~" into the one HelpMsgInfo string
        // that openHelpActivity sends.
        openHelpActivity(context,
                context.getString(R.string.work_learn) + "~" + "index_help.html");
    }

    public static void openActiveSoftwareActivity(Context context) {
        // Opens active_software_activity with the shared launch pattern: a new-task flag, then a
        // slide-in animation that needs an Activity context.
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClass(context, active_software_activity.class);
        context.startActivity(mainIntent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openSavePowerActivity(Context context) {
        // Opens SavePower_activity using the same new-task flag and Activity-only transition as
        // the other open helpers.
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClass(context, SavePower_activity.class);
        context.startActivity(mainIntent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openExportActivity(Context context) {
        // Opens Export_activity; like its siblings it casts context to Activity for the transition
        // after starting.
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClass(context, Export_activity.class);
        context.startActivity(mainIntent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openTraceSignalActivity(Context context) {
        // Opens TraceSignal_activity with the shared flag and right-to-left slide animation.
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClass(context, TraceSignal_activity.class);
        context.startActivity(mainIntent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(final Context context) {
        // Requires both isConnected and the CONNECTED state, so a network that is still connecting
        // returns false here, unlike in getNetworkType. Exceptions are logged under the tag
        // "error" and give false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {

                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }

        return false;
    }

    public int updateSignalRecord(Context context, long sID, String rdTime,
                                  int retCode, double lat, double lon, float fRadius,
                                  int iGpsNumber) {
        // Fills in the reply time, return code and location of the row with the given ID. It
        // returns the number of rows changed (0 if the ID is absent), or −1 on SQLException or
        // Resources.NotFoundException.
        int iResult = -1;

        SignalLogHelper slsh = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = slsh.getWritableDatabase();

        synchronized (slsh) {
            if (!db.isOpen()) {
                db = slsh.getWritableDatabase();
            }

            db.beginTransaction(); // 手动设置开始事务
            try {
                ContentValues cValues = new ContentValues();
                cValues.put("SRDTIME", rdTime);
                cValues.put("ILRETCODE", retCode);
                cValues.put("DLLATITUDE", lat);
                cValues.put("DLLONTITUDE", lon);
                cValues.put("FLRADIUS", fRadius);
                cValues.put("IGPSNUMBER", iGpsNumber);
                // Only a radius of 100 or less queues the row for upload. For example, 150 leaves
                // ISREPORT as it was, so hasUnreported and buildSignalJson never see the row.
                if (fRadius <= 100) {
                    cValues.put("ISREPORT", 2);
                }
                iResult = db.update("signalrecord", cValues, "ID=?",
                        new String[]{String.valueOf(sID)});

                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction(); // 处理完成
                db.close();
            }
        }
        return iResult;
    }

    public long insertSignalRecord(Context context, SignalRecord record) {
        // Maps each SignalRecord getter to its column. GSM, CDMA and EVDO readings land in
        // SSVALUE0, SSVALUE1 and SSVALUE2, which are the columns buildSignalJson's thresholds
        // read. It returns the new row ID, or −1 when the insert fails or a listed exception is
        // caught.
        long lResult = -1L;

        SignalLogHelper slsh = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = slsh.getWritableDatabase();

        synchronized (slsh) {
            if (!db.isOpen()) {
                db = slsh.getWritableDatabase();
            }

            db.beginTransaction(); // 手动设置开始事务
            try {
                ContentValues cValues = new ContentValues();
                cValues.put("SRADIO", record.getRadio());
                cValues.put("ISSTATUS", record.getStatus());
                cValues.put("IISGSM", record.getIsGsm());
                cValues.put("SSVALUE0", record.getGsmDbm());
                cValues.put("SSVALUE1", record.getCdmaDbm());
                cValues.put("SSVALUE2", record.getEvdoDbm());
                cValues.put("SLDTIME", record.getLdTime());
                cValues.put("SRDTIME", record.getRdTime());
                cValues.put("ILRETCODE", record.getRetCode());
                cValues.put("DLLATITUDE", record.getLatitude());
                cValues.put("DLLONTITUDE", record.getLongitude());
                cValues.put("FLRADIUS", record.getRadius());
                cValues.put("IGPSNUMBER", record.getGpsNumber());
                cValues.put("SREMAIN", record.getRemain());
                // The record's own report state is stored as given. A record inserted with 2 is
                // queued at once, without passing through updateSignalRecord's radius check.
                cValues.put("ISREPORT", record.getReportState());
                lResult = db.insert("signalrecord", null, cValues);

                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction(); // 处理完成
                db.close();
            }
        }
        return lResult;
    }

    // 根据信号强度绝对值返回等级描述
    public String getSignalLevelText(Context context, boolean isLteScale, int iValue) {
        // Maps a magnitude to one of six level strings, shared in the same order by both scales.
        // LTE bands: above 120, 113–120, 106–112, 97–105, 89–96, and 88 or less. Other bands:
        // 104–113, 94–103, 84–93, 74–83, 64–73, and 63 or less. For example, a non-LTE value of
        // 100 gives the second string, and 118 matches no non-LTE band and returns null.
        String sLevel = null;
        if (isLteScale) {
            if (iValue > 120) {
                sLevel = context.getResources().getString(2131165596);
            } else if (iValue <= 120 && iValue > 112) {
                sLevel = context.getResources().getString(2131165597);
            } else if (iValue <= 112 && iValue > 105) {
                sLevel = context.getResources().getString(2131165598);
            } else if (iValue <= 105 && iValue > 96) {
                sLevel = context.getResources().getString(2131165599);
            } else if (iValue <= 96 && iValue > 88) {
                sLevel = context.getResources().getString(2131165600);
            } else if (iValue <= 88) {
                sLevel = context.getResources().getString(2131165601);
            }
        } else if (iValue != 120 && iValue != 1) {
            if (iValue <= 113 && iValue > 103) {
                sLevel = context.getResources().getString(2131165596);
            } else if (iValue <= 103 && iValue > 93) {
                sLevel = context.getResources().getString(2131165597);
            } else if (iValue <= 93 && iValue > 83) {
                sLevel = context.getResources().getString(2131165598);
            } else if (iValue <= 83 && iValue > 73) {
                sLevel = context.getResources().getString(2131165599);
            } else if (iValue <= 73 && iValue > 63) {
                sLevel = context.getResources().getString(2131165600);
            } else if (iValue <= 63) {
                sLevel = context.getResources().getString(2131165601);
            }
        } else {
            // On the non-LTE scale, exactly 120 and exactly 1 bypass the bands and get their own
            // text.
            sLevel = context.getResources().getString(2131165612);
        }
        return sLevel;
    }

    public static void openSelfTestActivity(Context context) {
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClass(context, Selftest_activity.class);
        context.startActivity(mainIntent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void saveVariable(Context context,
                                    String name, String value) {
        // Updates the value when a row with this name exists, and inserts one otherwise. Both
        // steps share one transaction under the helper lock, so callers that use that lock cannot
        // create duplicate names between the check and the write.
        Cursor c = null;
        SignalLogHelper slsh = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = slsh.getWritableDatabase();
        synchronized (slsh) {
            if (!db.isOpen()) {
                db = slsh.getWritableDatabase();
            }
            db.beginTransaction(); // 手动设置开始事务
            try {
                c = db.rawQuery(
                        "select * from varrecord where varname=?",
                        new String[]{name});
                if (c.getCount() != 0) {
                    ContentValues cValue = new ContentValues();
                    cValue.put("varname", name);
                    cValue.put("varvalue", value);
                    db.update("varrecord", cValue, "varname=?",
                            new String[]{String.valueOf(name)});
                } else {
                    // 如果数据库中没有该变量，则在varrecord中创建一条新记录
                    ContentValues cValue = new ContentValues();
                    cValue.put("varname", name);
                    cValue.put("varvalue", value);
                    db.insert("varrecord", null, cValue);
                }
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

            } catch (Exception e) {
                //抛出异常信息
                Log.e("SearchPhoto Exception", e.getMessage());
                e.printStackTrace();
            } finally {
                if (c != null)
                    c.close();
                db.endTransaction(); // 处理完成
                db.close();
            }
        }
    }

    public void scheduleAlarms(Context context, AlarmManager startAm,
                               AlarmManager endAm, Intent startIntent, Intent endIntent,
                               PendingIntent startSender, PendingIntent endSender,
                               Calendar startCalendar, Calendar endCalendar, boolean bIsRepate, int iRepeatWeek,
                               String sStartTime, String sEndTime) {

        // Cancels and re-arms the start and end alarms, then toasts a summary. Repeat mode reads
        // sStartTime and sEndTime as HH:mm and counts minutes from now. Otherwise the weekday
        // flags sWeekSet1 to sWeekSet7 in varrecord pick the days, and nextTriggerTime finds the
        // next start and end. The calendars passed in are overwritten.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date();

        String sReportOfStart = null;
        String sReportOfEnd = null;

        String sWeekSet = null;
        String sCurrentTime = null;
        long lStartTime = 0, lEndTime = 0;

        if (bIsRepate) {
            // iRepeatWeek becomes minutesBetween's iType, so 1 lets a time earlier than now wrap
            // to tomorrow, and any other value turns it into 0 minutes and no alarm. For example,
            // now 20:00, start 22:30 and end 06:00 with 1 give 150 and 600 minutes.
            sCurrentTime = formatter.format(curDate);

            lStartTime = Integer.parseInt(SignalReportHelper
                    .minutesBetween(iRepeatWeek, sCurrentTime, sStartTime));
            // sStartTime and sEndTime are overwritten with display text from formatMinutes. They
            // are used only in the toast, and show "-1" for zero minutes.
            sStartTime = SignalReportHelper.formatMinutes(
                    context, (int) lStartTime);

            lEndTime = Integer.parseInt(SignalReportHelper
                    .minutesBetween(iRepeatWeek, sCurrentTime, sEndTime));
            sEndTime = SignalReportHelper.formatMinutes(context,
                    (int) lEndTime);

            sReportOfStart = String.format(context.getResources()
                    .getString(R.string.startTaskNoticeInfo), sStartTime,
                    sEndTime);

        } else {
            StringBuilder sb = new StringBuilder();
            // Each flag equal to 1 appends its day number and a comma, so days 1, 3 and 5 give
            // "1,3,5,". A non-numeric flag throws NumberFormatException. With no flags set the
            // list is "", nextTriggerTime returns 0, and no alarm is set.
            sWeekSet = SignalReportHelper.loadVariable(context, "sWeekSet1");
            if (null != sWeekSet && !"".equals(sWeekSet)) {
                if ((Integer.parseInt(sWeekSet) == 1)) {
                    sb.append("1,");
                }
            }

            sWeekSet = SignalReportHelper.loadVariable(context, "sWeekSet2");
            if (null != sWeekSet && !"".equals(sWeekSet)) {
                if ((Integer.parseInt(sWeekSet) == 1)) {
                    sb.append("2,");
                }
            }

            sWeekSet = SignalReportHelper.loadVariable(context, "sWeekSet3");
            if (null != sWeekSet && !"".equals(sWeekSet)) {
                if ((Integer.parseInt(sWeekSet) == 1)) {
                    sb.append("3,");
                }
            }

            sWeekSet = SignalReportHelper.loadVariable(context, "sWeekSet4");
            if (null != sWeekSet && !"".equals(sWeekSet)) {
                if ((Integer.parseInt(sWeekSet) == 1)) {
                    sb.append("4,");
                }

            }

            sWeekSet = SignalReportHelper.loadVariable(context, "sWeekSet5");
            if (null != sWeekSet && !"".equals(sWeekSet)) {
                if ((Integer.parseInt(sWeekSet) == 1)) {
                    sb.append("5,");
                }
            }

            sWeekSet = SignalReportHelper.loadVariable(context, "sWeekSet6");
            if (null != sWeekSet && !"".equals(sWeekSet)) {
                if ((Integer.parseInt(sWeekSet) == 1)) {
                    sb.append("6,");
                }
            }

            sWeekSet = SignalReportHelper.loadVariable(context, "sWeekSet7");
            if (null != sWeekSet && !"".equals(sWeekSet)) {
                if ((Integer.parseInt(sWeekSet) == 1)) {
                    sb.append("7,");
                }
            }

            lStartTime = SignalReportHelper.nextTriggerTime(2, sb.toString(),
                    sStartTime);
            lEndTime = SignalReportHelper.nextTriggerTime(2, sb.toString(),
                    sEndTime);
            // %tF %<tT renders the millisecond value as yyyy-MM-dd HH:mm:ss in the default zone.
            // The branches below parse that same text back.
            sReportOfEnd = String.format(context.getResources().getString(
                            R.string.endTaskNoticeInfo),
                    String.format("%tF %<tT", lStartTime),
                    String.format("%tF %<tT", lEndTime));
        }

        // The old alarm is cancelled before anything else. A previous start alarm is therefore
        // removed even when the new time is 0 and no replacement is set.
        startAm.cancel(startSender);
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        if (bIsRepate) {
            // lStartTime is a minute count here, at most 1439, so 1439 × 60,000 = 86,340,000 ms
            // fits easily in an int.
            startCalendar.add(Calendar.MILLISECOND,
                    ((int) lStartTime) * 60 * 1000);
        } else {
            // The trigger time is rebuilt field by field from its formatted text in the default
            // zone. This reproduces the same instant with milliseconds cleared.
            String strFmt = String.format("%tF %<tT", lStartTime);
            String sTime[] = strFmt.split(" ");
            String sDate[] = sTime[0].split("-");
            startCalendar.set(Calendar.YEAR, Integer.parseInt(sDate[0]));
            startCalendar.set(Calendar.MONTH, Integer.parseInt(sDate[1]) - 1);
            startCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sDate[2]));
            sTime = sTime[1].split(":");
            startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sTime[0]));
            startCalendar.set(Calendar.MINUTE, Integer.parseInt(sTime[1]));
            startCalendar.set(Calendar.SECOND, Integer.parseInt(sTime[2]));
            startCalendar.set(Calendar.MILLISECOND, 0);
        }
        // 0 means nothing to schedule: either a repeat time that did not wrap, or no weekday
        // selected.
        if (lStartTime != 0)
            startAm.set(AlarmManager.RTC_WAKEUP, startCalendar.getTimeInMillis(),
                    startSender);

        // The end alarm follows the same cancel, compute and conditional-set sequence as the start
        // alarm.
        endAm.cancel(endSender);
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        if (bIsRepate) {
            endCalendar.add(Calendar.MILLISECOND,
                    ((int) lEndTime) * 60 * 1000);
        } else {
            String strFmt = String.format("%tF %<tT", lEndTime);
            String sTime[] = strFmt.split(" ");
            String sDate[] = sTime[0].split("-");
            endCalendar.set(Calendar.YEAR, Integer.parseInt(sDate[0]));
            endCalendar.set(Calendar.MONTH, Integer.parseInt(sDate[1]) - 1);
            endCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sDate[2]));
            sTime = sTime[1].split(":");
            endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sTime[0]));
            endCalendar.set(Calendar.MINUTE, Integer.parseInt(sTime[1]));
            endCalendar.set(Calendar.SECOND, Integer.parseInt(sTime[2]));
            endCalendar.set(Calendar.MILLISECOND, 0);
        }
        if (lEndTime != 0)
            endAm.set(AlarmManager.RTC_WAKEUP, endCalendar.getTimeInMillis(),
                    endSender);

        if (bIsRepate) {

            // Repeat mode shows relative durations, and weekday mode shows absolute dates.
            Toast.makeText(context, sReportOfStart, Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(context, sReportOfEnd, Toast.LENGTH_SHORT).show();
        }

    }

    public void openBaseActivity(Context context) {
        // Unlike the static open helpers, this one sets no transition, so any Context works.
        Intent mainIntent = new Intent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClass(context, BaseS_activity.class);
        context.startActivity(mainIntent);
    }

    public static String loadVariable(Context context,
                                      String name) {
        // Returns the value of the last row with this name, or null when there is no such row or
        // an exception occurs. Although it only reads, it uses the same lock-and-transaction
        // pattern as the writers.
        Cursor c = null;
        SignalLogHelper slsh = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = slsh.getWritableDatabase();
        String value = null;
        synchronized (slsh) {
            if (!db.isOpen()) {
                db = slsh.getWritableDatabase();
            }
            db.beginTransaction(); // 手动设置开始事务
            try {
                c = db.query(
                        "varrecord",
                        new String[]{"id", "varname", "varvalue"},
                        "varname=?",
                        new String[]{name},
                        null, null, null, null);
                while (c.moveToNext()) {
                    value = c.getString(c.getColumnIndex("varvalue"));
                }
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e) {
                //抛出异常信息
                Log.e("SearchPhoto Exception", e.getMessage());
                e.printStackTrace();
            } finally {
                if (c != null)
                    c.close();
                db.endTransaction(); // 处理完成
                db.close();
            }
        }
        return value;
    }

    public static String getPrefString(Context context,
                                       String prefsName, String key) {
        // Reads with the same multi-process mode as savePrefString. A missing key gives null.
        return context.getSharedPreferences(prefsName,
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static void setMobileData(Context context, boolean enabled) {
        // Calls a setMobileDataEnabled(boolean) method found by reflection on the
        // ConnectivityManager's runtime class. A failure is printed, and callers such as the
        // sleep-saving methods cannot tell it happened.
        try {
            ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Method setMobileDataEnabledMethod = conman.getClass().getMethod(
                    "setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.invoke(conman, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断手机是否root
     *
     * @return
     */
    public static boolean isRooted() {
        // Checks only the two usual su paths, and logs the result under the tag "TAG". Any
        // exception gives false.
        boolean bRet = false;
        try {
            bRet = new File("/system/bin/su").exists()
                    || new File("/system/xbin/su").exists();
            Log.d("TAG", "bool = " + bRet);
        } catch (Exception e) {
        }
        return bRet;
    }

    public void writeTextFile(String fileName, String writestr)
            throws IOException {
        // Overwrites, rather than appends to, the named file at the external storage root. It
        // writes bytes in the platform default charset, and IOException propagates to the caller.
        File SDFile = Environment.getExternalStorageDirectory();
        File sbfile = new File(SDFile, fileName);
        FileOutputStream fout = new FileOutputStream(sbfile);
        byte[] bytes = writestr.getBytes();
        fout.write(bytes);
        fout.close();

    }

    public static int getPrefInt(Context context, String prefsName,
                                 String key) {
        // A missing key gives 0. A key stored with another type throws ClassCastException, per
        // SharedPreferences.
        return context.getSharedPreferences(prefsName,
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getInt(
                key, 0);
    }

    // 服务名、方法名与两个取值由本地库提供，以&分隔
    public static void invokeRadioMethod(Context context, boolean bEnable) {
        // FuncUtil.transSflJni must return at least four '&'-separated fields: a service name, a
        // method name, an int for off and an int for on. The split and indexing run before the
        // try, so a short string throws ArrayIndexOutOfBoundsException to the caller.
        String[] parts = FuncUtil.transSflJni(context).split("&");
        String serviceName = parts[0];
        String methodName = parts[1];
        String valueWhenOff = parts[2];
        String valueWhenOn = parts[3];
        TelephonyManager tm = (TelephonyManager) context.getSystemService(serviceName);
        try {
            // The method is looked up as a declared method taking one int on the service's
            // concrete class, and made accessible. A non-numeric value field throws
            // NumberFormatException, which none of the catches below handle.
            Method method = Class.forName(tm.getClass().getName()).getDeclaredMethod(methodName, int.class);
            method.setAccessible(true);
            Object[] args = new Object[1];
            if (!bEnable) {
                args[0] = Integer.valueOf(valueWhenOff);
            } else {
                args[0] = Integer.valueOf(valueWhenOn);
            }
            method.invoke(tm, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断某Service是否在系统中运行
     *
     * @param context
     * @param serviceClassName
     * @return
     */
    public static boolean isServiceRunning(Context context,
                                           String serviceClassName) {
        // Scans at most 200 running services for an exact class-name match. On newer Android
        // releases, getRunningServices reports only the caller's own services.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(200);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(
                    serviceClassName) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public void addToVariable(Context con, String key, int iAdd) {
        // A missing or empty value counts as 0, so a stored "4" with iAdd 1 becomes "5". The read
        // and the write are two separate transactions.
        String sValue = loadVariable(con, key);
        int iValue = 0;
        if (null != sValue && !sValue.equals("")) {
            iValue = Integer.parseInt(sValue);
        }

        saveVariable(con, key, String.valueOf(iValue + iAdd));

    }

    public boolean isFcLimitReached(Context context) {
        // Would report the limit once OtherFCState reaches 3 if the app were locked. Because
        // isUnlocked returns true, it returns false.
        if (!isUnlocked(context)) {
            String iOtherFcCount = SignalReportHelper.loadVariable(context, "OtherFCState");
            int iCount = 0;
            if (null != iOtherFcCount && !iOtherFcCount.equals("")) {
                iCount = Integer.parseInt(iOtherFcCount);
            }
            if (iCount >= 3) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void showFcDialog(Context context, int iType) {
        // iType 0 shows unlockbySignal, and any other value shows unlockbyTimes. The clear button
        // gets this helper and the context through ClearConfigListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iType == 0) {
            builder.setMessage(R.string.unlockbySignal);
        } else {
            builder.setMessage(R.string.unlockbyTimes);
        }
        builder.setTitle(R.string.tip);
        builder.setNegativeButton(R.string.clear,
                new ClearConfigListener(this, context));
        builder.setPositiveButton(R.string.close,
                new CancelListener(this));
        builder.create().show();

    }

    // 读取LockBase基本键值
    public int readLockBaseFc(Context context, String sValueName) {
        // Parses the named variable as an int. A missing or empty value gives 0, and a non-numeric
        // one throws NumberFormatException.
        int iRet = 0;
        String iLockBaseFCName = null;

        logMessage(context, "enter ReadLockBaseFC" + " + " + sValueName);

        iLockBaseFCName = loadVariable(context, sValueName);

        if (iLockBaseFCName != null && !iLockBaseFCName.equals("")) {
            iRet = Integer.parseInt(iLockBaseFCName);
        }

        logMessage(context, " ReadLockBaseFC" + " iRet = " + iRet);

        return iRet;

    }

    public String getImei(Context context) {
        // getDeviceId needs phone-state permission. A SecurityException, a null or an empty ID all
        // return "", so callers never get null.
        String deviceId;
        try {
            deviceId = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
        if (deviceId != null && !"".equals(deviceId)) {
            return deviceId;
        }
        return "";
    }

    public String computeKeyFromImei(Context context) {
        // Placeholder IMEIs give "0": empty, "0", or any value containing "000000". Otherwise each
        // of the last four characters is XOR'd with the matching letter of "funr". The decimal
        // results are concatenated and the last two digits dropped. An IMEI ending 1234 gives 87,
        // 71, 93 and 70, so "87719370" becomes "877193".
        String strRet = null;
        String k0 = "funrecord";
        String imei = getImei(context);

        if ("".equals(imei) || imei == null || "0".equals(imei)
                || imei.indexOf("000000") != -1) {
            strRet = "0";
        } else {
            // The IMEI must have at least four characters, or substring throws
            // StringIndexOutOfBoundsException.
            String srcKey = imei.substring(imei.length() - 4, imei.length());
            if (srcKey.length() == 4) {
                char[] srcChars = srcKey.toCharArray();
                char[] k1Chars = k0.toCharArray();
                int iTemp = 0;

                for (int i = 0; i < srcChars.length; i++) {
                    iTemp = srcChars[i] ^ k1Chars[i];
                    if (i == 0) {
                        strRet = String.valueOf(iTemp);
                    } else {
                        strRet += String.valueOf(iTemp);
                    }
                }
                strRet = strRet.substring(0, strRet.length() - 2);
                return strRet;
            } else {
                strRet = "1";

            }
        }

        return strRet;

    }

    public boolean verifyStoredValue(Context context, String key, String value) {
        // The value argument is the name looked up through SettingsReader, and key is the expected
        // result. The method returns true only when the stored text is non-empty and equals key.
        String sValue = null;
        boolean valueTured = false;
        try {
            sValue = SettingsReader.read(context, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != sValue && !"".equals(sValue)) {
            if (sValue.equals(key)) {
                valueTured = true;
            }
        }

        return valueTured;
    }

    public void setOtherServiceState(Context context, int iState) {
        // Stores the state as text under OtherServiceState in varrecord.
        saveVariable(context, "OtherServiceState", String.valueOf(iState));

    }

    public void showExitDialog(Context context, int iExitType) {
        // iExitType 0 shows rootExceptionInfo, and anything else shows funcExceptionInfo. The fix
        // button passes the same type to RootFixConfirmListener, the neutral button exits through
        // CloseListener, and the positive button goes to NeverRemindListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iExitType == 0) {
            builder.setMessage(R.string.rootExceptionInfo);
        } else {
            builder.setMessage(R.string.funcExceptionInfo);
        }

        builder.setTitle(R.string.tip);
        builder.setNegativeButton(R.string.fix_it,
                new RootFixConfirmListener(this, iExitType,
                        context));
        builder.setNeutralButton(R.string.main_exit,
                new CloseListener(this));
        builder.setPositiveButton(R.string.cancel,
                new NeverRemindListener(this, context));
        builder.create().show();

    }

    // 删除10天前的信号记录
    public void deleteOldSignalRecords(Context context) {
        SignalLogHelper slsh = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = slsh.getWritableDatabase();
        synchronized (slsh) {
            if (!db.isOpen()) {
                db = slsh.getWritableDatabase();
            }
            db.beginTransaction(); // 手动设置开始事务
            try {
                // 864,000,000 ms is 10 × 86,400,000, so the cut-off is exactly ten days before
                // now, in local time.
                long lTime = new Date().getTime() - 864000000L;
                Date date = new Date(lTime);
                // SQLite's datetime() compares both sides, so SLDTIME must use a format datetime()
                // understands. A value it cannot parse becomes NULL, the comparison is not true,
                // and that row is kept.
                db.execSQL("delete from signalrecord where datetime(SLDTIME) < datetime(\""
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "\")", new Object[0]);
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e) {
                Log.e("SearchPhoto Exception", e.getMessage());
                e.printStackTrace();
            } finally {
                db.endTransaction(); // 处理完成
                db.close();
            }
        }
    }

    public String getImsi(Context context) {
        // A null subscriber ID becomes the literal "unknow", which buildSignalJson checks for. A
        // SecurityException is not caught here.
        String imsi = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        return imsi == null ? "unknow" : imsi;
    }

    public static boolean chmodPackage(Context context) {

        // Runs chmod 644 on this package's code path through su, then exits the shell. The result
        // is true whenever no exception occurred, whatever chmod's exit status.
        boolean bRet = true;
        Process process = null;
        DataOutputStream dos = null;
        String PermissionCmdLine = "chmod 644 " + context.getPackageCodePath();

        try {
            process = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(process.getOutputStream());
            dos.writeBytes(PermissionCmdLine + "\n");
            dos.writeBytes("exit\n");
            dos.flush();
            process.waitFor();
        } catch (Exception e) {
            bRet = false;
        } finally {

            // If exec failed, process is null and destroy throws NullPointerException. The empty
            // catch swallows it, and the method returns false.
            try {
                if (dos != null) {
                    dos.close();
                }
                process.destroy();
            } catch (Exception ex) {
            }

        }

        return bRet;
    }

    public static void showNoticeDialog(Context context) {
        // Shows a single-button notice that is closed by DismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.noticeCustomMessage).setTitle(
                R.string.noticeCustomTitle);
        builder.setNegativeButton(R.string.noticeButton,
                new DismissListener());
        builder.create().show();

    }

    public static void checkRateDialog(Context context) {
        // Counts logrecord rows whose mode is not '1' (iLogCount) and rows whose slog contains the
        // telDomainSearchTitle text (iSignalCount). It then decides from HasGivenRate in
        // SystemParm whether to ask for a rating.
        String value = null;
        SignalLogHelper slhHelper = null;
        Cursor cursor = null;
        int iLogCount = 0;
        int iSignalCount = 0;

        slhHelper = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = slhHelper.getWritableDatabase();
        synchronized (slhHelper) {
            if (!db.isOpen()) {
                db = slhHelper.getWritableDatabase();
            }
            db.beginTransaction(); // 手动设置开始事务
            try {
                cursor = db
                        .rawQuery(
                                "select * from logrecord where mode!='1'",
                                null);
                iLogCount = cursor.getCount();

                // The first cursor is closed here before the variable is reused. The second cursor
                // is closed in finally.
                if (cursor != null)
                    cursor.close();
                value = context.getResources().getString(
                        R.string.telDomainSearchTitle);
                cursor = db.rawQuery(
                        "select * from logrecord where slog like ?",
                        new String[]{"%" + value + "%"});
                iSignalCount = cursor.getCount();
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    // 记得关闭cursor
                    cursor.close();
                db.endTransaction(); // 处理完成
                db.close();
            }
        }

        SignalReportHelper.logMessage(context, "iOkSignalCount = "
                + iSignalCount + " " + iLogCount);

        int iRate = SignalReportHelper.getPrefInt(context, "SystemParm",
                "HasGivenRate");

        // The dialog appears only for 3 to 20 matching rows, and only when HasGivenRate is not 1.
        // A stored 2 also requires more than 10 matches. For example, 5 matches with 0 shows it, 5
        // with 2 does not, 12 with 2 does, and 21 never does.
        if (iSignalCount > 2 && iRate != 1 && (iSignalCount > 10 || iRate != 2) && iSignalCount <= 20) {
            CustomDialog cdlDialog = new CustomDialog(context);
            // Both counts are wrapped in font tags with fixed colours, and "<br>" is passed as the
            // third argument to traceTipInfo1.
            value = String.format(
                    context.getResources().getString(R.string.traceTipInfo1),
                    "<font color=\"#ff3300\" ><big><strong>"
                            + String.valueOf(iLogCount)
                            + "</strong></big></font>",
                    "<font color=\"#3cc457\" ><big><strong>"
                            + String.valueOf(iSignalCount)
                            + "</strong></big></font>", "<br>");

            cdlDialog.setMessage(value);
            cdlDialog.setTitle(R.string.noticeCustomTitle);
            cdlDialog.setPositiveButton(R.string.rateButton, new RateAppListener(context));
            cdlDialog.setNegativeButton(R.string.rateLater, new RateLaterListener(
                    context));
            cdlDialog.create().show();
        }
    }

    // 上报未上报的信号记录，成功后将记录标记为已上报
    public boolean reportSignalInfo(Context context) {

        // Runs the upload pipeline: a queued-row check, a connectivity check, building and
        // encrypting the payload, posting it, decrypting the reply, and finally marking the rows.
        // It returns true only after the final update commits.
        boolean bRet = false;
        int iRet = 0;

        SignalReportHelper.logMessage(context,
                "before  hasReported");

        if (!hasUnreported(context)) {
            SignalReportHelper.logMessage(context, "ReportWebSignalInfo hasReported not data ");

            return bRet;
        }

        SignalReportHelper.logMessage(context, "after hasReported ");

        // When offline, it returns false without touching the database, so the rows stay queued
        // for a later call.
        if (!isNetworkConnected(context)) {
            return bRet;
        }

        String jsonString = buildSignalJson(context);

        SignalReportHelper.logMessage(context,
                "BuildJsonString is " + jsonString);

        if (jsonString == null || jsonString.isEmpty()) {
            SignalReportHelper.logMessage(context, "JsonString is null");
            return bRet;
        }

        String strResult;
        String saveClientNewName = "saveClient_new38_unicode";
        try {
            // The payload passes through TripleDesCipher.encrypt before postToServer. A null or
            // empty reply returns false.
            strResult = postToServer(context, saveClientNewName,
                    TripleDesCipher.encrypt(context, jsonString));

            if (null == strResult) {
                return bRet;
            }

            if (strResult.isEmpty()) {
                return bRet;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bRet;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions other than IOException fall through with strResult null, and the decode
            // step below decides the outcome.
            strResult = null;
        }

        try {
            JSONObject jo = new JSONObject(
                    TripleDesCipher.decrypt(context, strResult));
            // The decrypted reply must be JSON with an integer MsgCMD. Only 1 lets the rows be
            // marked.
            iRet = jo.getInt("MsgCMD");
        } catch (JSONException e) {
            e.printStackTrace();
            return bRet;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return bRet;

        } catch (IOException e) {
            e.printStackTrace();
            return bRet;
        } catch (Exception e) {
            e.printStackTrace();
            iRet = 0;
        }

        if (iRet != 1) {
            SignalReportHelper.logMessage(context, "webservice iRet != 1");
            return bRet;
        }

        SignalLogHelper slhHelper = SignalLogHelper.getInstance(context);
        SQLiteDatabase db = slhHelper.getWritableDatabase();
        synchronized (slhHelper) {
            if (!db.isOpen()) {
                db = slhHelper.getWritableDatabase();
            }
            db.beginTransaction(); // 手动设置开始事务
            try {
                // 批量更新数据
                db.execSQL("update signalrecord set ISREPORT=3 where ISREPORT =2");
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
                bRet = true;

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction(); // 处理完成
                db.close();
                // Returning from finally ends the method after the database is closed. bRet is
                // true only if setTransactionSuccessful was reached.
                return bRet;
            }
        }
    }

    public void enterSleepSavePower(Context context) {
        // Acts only when iSavePowerSleep is 1, and an absent value counts as 0. A plan value of
        // "2" leaves that radio alone. The prior state is stored as "true" or "false" before
        // switching off. A second call before restoreSleepSavePower records the already-off state,
        // so call it once per sleep period.
        String sSleep = SignalReportHelper.loadVariable(context, "iSavePowerSleep");
        int iSleep = sSleep != null ? Integer.parseInt(sSleep) : 0;
        WifiManager wm;
        if (iSleep == 1) {
            wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi's prior state goes to TempSleepSavePlan0 even if disabling it then fails.
            if (!("2".equals(SignalReportHelper.loadVariable(context, "SleepSavePlan0")))) {
                SignalReportHelper.saveVariable(context, "TempSleepSavePlan0", String.valueOf(wm.isWifiEnabled()));
                try {
                    if (wm.isWifiEnabled()) {
                        wm.setWifiEnabled(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Mobile data's prior state goes to TempSleepSavePlan1 before setMobileData tries to
            // switch it off.
            if (!("2".equals(SignalReportHelper.loadVariable(context, "SleepSavePlan1")))) {
                SignalReportHelper.saveVariable(context, "TempSleepSavePlan1", String.valueOf(SignalReportHelper.isMobileDataOn(context)));
                SignalReportHelper.setMobileData(context, false);
            }

        }
    }

    public void restoreSleepSavePower(Context context) {
        // Re-enables only the radios whose plan is not "2" and whose saved state is "true". This
        // mirrors enterSleepSavePower, which must have run first.
        String sSleep = SignalReportHelper.loadVariable(context, "iSavePowerSleep");
        int iSleep = sSleep != null ? Integer.parseInt(sSleep) : 0;
        WifiManager wm;
        boolean bWifiOpen = false;
        boolean bMobileOpen = false;

        if (iSleep == 1) {
            if (!("2".equals(SignalReportHelper.loadVariable(context, "SleepSavePlan0")))
                    && "true".equals(SignalReportHelper.loadVariable(context, "TempSleepSavePlan0"))) {
                wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                bWifiOpen = true;
                try {
                    if (!wm.isWifiEnabled()) {
                        wm.setWifiEnabled(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (!("2".equals(SignalReportHelper.loadVariable(context, "SleepSavePlan1")))
                    && "true".equals(SignalReportHelper.loadVariable(context, "TempSleepSavePlan1"))) {
                bMobileOpen = true;
                SignalReportHelper.setMobileData(context, true);
            }

            // The turnondata text receives the names of the radios turned back on, joined by "、"
            // when both were. No toast appears when neither was restored.
            String strPart = context.getResources().getString(R.string.turnondata);
            if (bWifiOpen && bMobileOpen) {
                strPart = String.format(strPart, context.getResources().getString(R.string.openWLANNetwork)
                        + "、" + context.getResources().getString(R.string.mobileData));

            } else if (bWifiOpen) {
                strPart = String.format(strPart, context.getResources().getString(R.string.openWLANNetwork));
            } else if (bMobileOpen) {
                strPart = String.format(strPart, context.getResources().getString(R.string.mobileData));
            }

            if (bWifiOpen || bMobileOpen)
                Toast.makeText(context, strPart, Toast.LENGTH_SHORT).show();
        }
    }

}
