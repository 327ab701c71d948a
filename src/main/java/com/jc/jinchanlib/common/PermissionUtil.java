/*
 * Tells whether the INTERNET permission is granted to this app or to the process calling into it.
 */
package com.jc.jinchanlib.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean hasNetPermission(Context pContext) {
        return pContext.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
