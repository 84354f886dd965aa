package com.solnevik.core.utils;

import android.util.Log;

/**
 * The library's log. Nothing is logged while it is disabled.
 */
public class LogUtils {
    private static final String TAG = "SolneVik";
    private static boolean logEnable = true;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (logEnable) {
            Log.e(tag, msg);
        }
    }
}
