/*
 * Reads and writes int and long values in a named private preferences file, returning the given
 * default when the key is absent.
 */
package com.jc.jinchanlib.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static SharedPreferences get(Context pContext, String pFile) {
        return pContext.getSharedPreferences(pFile, Context.MODE_PRIVATE);
    }

    public static int getInt(Context pContext, String pFile, String pKey, int pDefault) {
        return get(pContext, pFile).getInt(pKey, pDefault);
    }

    /**
     * apply() updates the in-memory copy at once, so a following get in this process sees the
     * value, while the disk write happens later.
     */
    public static void putInt(Context pContext, String pFile, String pKey, int pValue) {
        get(pContext, pFile).edit().putInt(pKey, pValue).apply();
    }

    public static long getLong(Context pContext, String pFile, String pKey, long pDefault) {
        return get(pContext, pFile).getLong(pKey, pDefault);
    }

    public static void putLong(Context pContext, String pFile, String pKey, long pValue) {
        get(pContext, pFile).edit().putLong(pKey, pValue).apply();
    }
}
