// Stand-in for Tencent MTA analytics (not served by any registry here): each call is one log line
// with what the real SDK would send.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("MTA app key is empty");
        }
        Log.i(StatConfig.TAG, "start key " + appKey + " sdk " + sdkVersion);
    }

    public static void onResume(Context context) {
        Log.i(StatConfig.TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(StatConfig.TAG, "onPause");
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.i(StatConfig.TAG, "event " + eventId + " " + properties);
    }
}
