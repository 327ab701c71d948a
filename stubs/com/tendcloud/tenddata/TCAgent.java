// Stand-in for TalkingData analytics (not served by any registry here): each call is one log line
// with what the real SDK would send.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TalkingData-standin";

    public static boolean LOG_ON = true;

    public static void init(Context context, String appKey, String channel) {
        Log.i(TAG, "init key " + appKey + " channel " + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "report uncaught exceptions " + report);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " " + label + " " + params);
    }
}
