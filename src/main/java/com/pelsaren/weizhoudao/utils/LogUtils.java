/*
 * Writes under a single tag: print logs at info level, and log and d log at debug level.
 * String.valueOf turns a null msg into "null".
 */
package com.pelsaren.weizhoudao.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "weizhoudao";

    public static void print(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
