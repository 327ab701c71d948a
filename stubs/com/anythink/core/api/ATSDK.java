// Stand-in for the AnyThink ad SDK (not served by any registry here; an ad service is not rebuilt):
// init always succeeds, and ads load from no network. Callbacks are posted to the main thread.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {

    public static final String TAG = "ATSDK-standin";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by tests only: the next load of any ad fails with this error.
     */
    public static AdError nextLoadError;

    public static void init(Context context, String appId, String appKey, final ATSDKInitListener listener) {
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void setChannel(String channel) {
        Log.i(TAG, "setChannel " + channel);
    }

    /**
     * The error a load of this unit ends with, or null when it loads: an empty unit id fails.
     */
    public static AdError takeLoadError(String unitId) {
        AdError _error = nextLoadError;
        nextLoadError = null;
        if (_error == null && (unitId == null || unitId.isEmpty())) {
            _error = new AdError("4001", "placement id is empty");
        }
        return _error;
    }

    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        sMainHandler.postDelayed(runnable, delayMs);
    }
}
