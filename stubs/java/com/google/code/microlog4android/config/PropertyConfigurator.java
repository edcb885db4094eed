// Stand-in for the microlog4android configurator: configure() gives the loggers a logcat
// appender (index 0) and a FileAppender (index 1). No properties file is read.
package com.google.code.microlog4android.config;

import android.content.Context;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;
import com.google.code.microlog4android.appender.LogCatAppender;

public class PropertyConfigurator {

    private final Context context;

    private PropertyConfigurator(Context context) {
        this.context = context;
    }

    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator(context.getApplicationContext());
    }

    public void configure() {
        Logger root = LoggerFactory.getRootLogger();
        root.removeAllAppenders();
        root.addAppender(new LogCatAppender());
        root.addAppender(new FileAppender(context));
    }
}
