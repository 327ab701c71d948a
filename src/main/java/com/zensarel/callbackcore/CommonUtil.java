/*
 * Null and zero-length text count as empty; whitespace-only text does not.
 */
package com.zensarel.callbackcore;

public class CommonUtil {

    public static boolean isNullOrEmpty(String pText) {
        return pText == null || pText.length() == 0;
    }
}
