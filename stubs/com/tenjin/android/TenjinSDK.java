// Stand-in for the Tenjin attribution SDK (not served by any registry here): a connect is one log
// line with the key the real SDK would connect with.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static final String TAG = "Tenjin-standin";
    private static TenjinSDK instance;
    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void connect() {
        Log.i(TAG, "connect key " + apiKey);
    }
}
