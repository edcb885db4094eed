// Stand-in for the microlog4android appender type: where a logger's lines go.
package com.google.code.microlog4android.appender;

public interface Appender {

    void doLog(String loggerName, String message);
}
