/*
 * Static registry and dispatcher for plugin lifecycle callbacks: channels add application or
 * activity adapters through the two setters, and each proxy event is forwarded to every registered
 * adapter in registration order. Both lists are shared static state that nothing here clears, and
 * registering the same adapter twice adds it twice, so it is then called twice per event.
 */
package com.jc.plugin;

import android.app.Application;

import com.jc.plugin.adapter.callback.JCSDKActivityPluginAdapter;
import com.jc.plugin.adapter.callback.JCSDKApplicationPluginAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every callback the channels register and hands the game's lifecycle to each of them.
 */
public class JCSDKProxy {

    private static final List<JCSDKActivityPluginAdapter> sActivityCallbacks = new ArrayList<>();
    private static final List<JCSDKApplicationPluginAdapter> sApplicationCallbacks = new ArrayList<>();

    public static void setActivityCallback(JCSDKActivityPluginAdapter pCallback) {
        sActivityCallbacks.add(pCallback);
    }

    public static void setApplicationCallback(JCSDKApplicationPluginAdapter pCallback) {
        sApplicationCallbacks.add(pCallback);
    }

    public static void onProxyCreate(Application pApplication) {
        // Iterating over a copy means an adapter that registers another during dispatch avoids a
        // ConcurrentModificationException; the newly added adapter is first called on the next
        // event.
        for (JCSDKApplicationPluginAdapter _callback : new ArrayList<>(sApplicationCallbacks)) {
            _callback.onProxyCreate(pApplication);
        }
    }

    public static void onResume() {
        for (JCSDKActivityPluginAdapter _callback : new ArrayList<>(sActivityCallbacks)) {
            _callback.onResume();
        }
    }

    public static void onPause() {
        for (JCSDKActivityPluginAdapter _callback : new ArrayList<>(sActivityCallbacks)) {
            _callback.onPause();
        }
    }

    public static void onDestroy() {
        for (JCSDKActivityPluginAdapter _callback : new ArrayList<>(sActivityCallbacks)) {
            _callback.onDestroy();
        }
    }
}
