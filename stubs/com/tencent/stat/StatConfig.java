// Stand-in for Tencent MTA analytics (not served by any registry here): logs its settings.
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
    static final String TAG = "MTA-standin";

    public static void setDebugEnable(boolean debug) {
        Log.i(TAG, "debug " + debug);
    }

    public static void setInstallChannel(String channel) {
        Log.i(TAG, "install channel " + channel);
    }
}
