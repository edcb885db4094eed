// Stand-in for the microlog4android logcat appender: hands each line to android.util.Log.
package com.google.code.microlog4android.appender;

import android.util.Log;

public class LogCatAppender implements Appender {

    public void doLog(String loggerName, String message) {
        Log.d(loggerName, message);
    }
}
