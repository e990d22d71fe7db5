/*
 * Logs under one tag. Debug lines need enabled set to true (it is false by default), while error
 * lines are always written.
 */
package com.dradavik.gamesdk.tools;

import android.util.Log;

public final class Logger {
    private static final String TAG = "CavemanGameSdk";
    public static boolean enabled;

    private Logger() {
    }

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
