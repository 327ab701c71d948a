/*
 * Static shorthands for android.util.Log at debug, info and error level that read Const.DEBUG on
 * every call and otherwise do nothing.
 */
package com.zensarel.callbackcore;

import android.util.Log;

/**
 * Logs only while Const.DEBUG is on.
 */
public class CommonLogUtil {

    public static void d(String tag, String msg) {
        if (Const.DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (Const.DEBUG) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (Const.DEBUG) Log.e(tag, msg);
    }
}
