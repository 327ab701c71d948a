/*
 * Thin logging wrapper: each call goes straight to android.util.Log at the matching priority, and
 * the one-argument error form uses the fixed tag "jcExtlog>".
 */
package com.jc.jinchanlib.common;

import android.util.Log;

public class CommonLogUtil {

    private static final String TAG = "jcExtlog>";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
