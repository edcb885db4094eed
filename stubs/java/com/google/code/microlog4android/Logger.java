// Stand-in for the microlog4android logger: all loggers share one list of appenders, set by
// PropertyConfigurator.configure(), so a logger made before configure() sees them too.
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.Appender;

import java.util.ArrayList;
import java.util.List;

public class Logger {

    private static final List<Appender> appenders = new ArrayList<Appender>();

    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public Appender getAppender(int index) {
        synchronized (appenders) {
            return appenders.get(index);
        }
    }

    public void addAppender(Appender appender) {
        synchronized (appenders) {
            appenders.add(appender);
        }
    }

    public void removeAllAppenders() {
        synchronized (appenders) {
            appenders.clear();
        }
    }

    /** Hands the message to every appender (logcat, then the file). */
    public void debug(String message) {
        synchronized (appenders) {
            for (Appender appender : appenders) {
                appender.doLog(name, message);
            }
        }
    }
}
