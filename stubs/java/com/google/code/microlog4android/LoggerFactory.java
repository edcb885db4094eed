// Stand-in for the microlog4android logger factory.
package com.google.code.microlog4android;

public class LoggerFactory {

    private static final Logger rootLogger = new Logger("root");

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    /** The logger PropertyConfigurator puts the appenders on (they are shared by all loggers). */
    public static Logger getRootLogger() {
        return rootLogger;
    }
}
