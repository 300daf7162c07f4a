/*
 * Writes a throwable and its stack trace to logcat at error level.
 */
package com.bravano.vvportal.logs;

import android.util.Log;

public class LogCat {
    private static final String TAG = "vvportal";

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
