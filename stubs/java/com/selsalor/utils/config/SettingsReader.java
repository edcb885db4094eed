// Stand-in for the hidden activation-code decoder (part of the licence check). There is no
// decoder: it always refuses, so activation fails.
package com.selsalor.utils.config;

import android.content.Context;

public class SettingsReader {

    /**
     * Always null: SignalReportHelper.verifyStoredValue treats null as "no match", so the
     * activation screen shows its wrong-code message.
     */
    public static String read(Context context, String code) {
        return null;
    }
}
