// Stand-in for the microlog4android file appender: appends log lines to microlog.txt in the
// app's files dir. Without setAppend(true) the first line written replaces the old file.
package com.google.code.microlog4android.appender;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileAppender implements Appender {

    private final Context context;
    private boolean append = false;
    private boolean opened = false;

    public FileAppender(Context context) {
        this.context = context;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    public synchronized void doLog(String loggerName, String message) {
        String line = System.currentTimeMillis() + " " + loggerName + " " + message + "\n";
        try {
            File file = new File(context.getFilesDir(), "microlog.txt");
            FileOutputStream out = new FileOutputStream(file, append || opened);
            try {
                out.write(line.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            opened = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
