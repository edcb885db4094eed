// Stand-in for the app's native library, which hides strings: each call returns a Java system
// property (null when unset). It holds no value of its own and decodes nothing.
package com.selsalor.utils.wintterm;

import android.content.Context;

public class FuncUtil {

    /** The server's host:port, from the system property "signalservo.server". */
    public static String transHosJni(Context context) {
        return System.getProperty("signalservo.server");
    }

    /** The 3DES key (at least 24 ASCII characters), from the system property "signalservo.key". */
    public static String transConJni(Context context) {
        return System.getProperty("signalservo.key");
    }

    /**
     * The radio-call spec "service&method&offValue&onValue", from the system property
     * "signalservo.radio".
     */
    public static String transSflJni(Context context) {
        return System.getProperty("signalservo.radio");
    }
}
