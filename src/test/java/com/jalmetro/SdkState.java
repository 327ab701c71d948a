/*
 * Gives the Robolectric tests a shared starting point. reset clears the SDK's static singletons,
 * flags and config through reflection. start builds a bare Activity and calls AdHelper.initSDK
 * between create and start. count and events search ShadowLog's captured lines in tag|msg form.
 * Tests move time only through idleFor, which advances the main looper's clock so posted and
 * delayed SDK work runs in order.
 */
package com.jalmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.anythink.core.api.ATSDK;
import com.jc.jinchanlib.JCSDKManage;
import com.jc.jinchanlib.SDKContext;
import com.jc.jinchanlib.control.AssetsCommonHelper;
import com.jc.jinchanlib.core.AdRunTimeController;
import com.jc.jinchanlib.core.PluginAdapterManager;
import com.jc.plugin.JCSDKProxy;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Robolectric keeps static fields from one test to the next; this puts the SDK back to a fresh
 * process.
 */
final class SdkState {

    /**
     * A fresh process whose game activity calls AdHelper.initSDK with the given config in onCreate.
     */
    static ActivityController<Activity> start(String groupId) throws Exception {
        // Reset comes before the activity is built, so the init runs against empty statics.
        reset();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        AdHelper.initSDK(controller.get(), groupId);
        controller.start().resume().visible();
        // Zero seconds runs only the tasks already due, such as the posted init success, without
        // advancing the clock.
        idleFor(0);
        return controller;
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** How many log lines contain the text. */
    static int count(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matching on tag|msg lets a search text span the tag and the message. A line counts
            // once even if the text appears twice in it.
            if ((item.tag + "|" + item.msg).contains(text)) count++;
        }
        return count;
    }

    /** How many times the analytics were sent this event. */
    static int events(String eventId) {
        // The trailing space ends the id, so events("event_jc_showInter") doesn't also count a
        // longer id that starts the same way.
        return count("MTA-standin|event " + eventId + " ");
    }

    static void reset() throws Exception {
        // The SDK's clock is the device's wall clock: start it at a real date.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        set(SDKContext.getInstance(), SDKContext.class, "mContext", null);
        set(SDKContext.getInstance(), SDKContext.class, "mCurrActivity", null);
        set(null, JCSDKManage.class, "sTickStarted", false);
        set(null, JCSDKManage.class, "sLifecycleAdded", false);
        // Public statics are assigned directly. Private ones go through set, which needs the exact
        // declared name, so a renamed SDK field makes reset throw NoSuchFieldException.
        JCSDKManage.isInited = false;
        JCSDKManage.appStrategy = null;
        set(null, PluginAdapterManager.class, "instance", null);
        PluginAdapterManager.canWorkSDKNumber = 0;
        set(null, AdRunTimeController.class, "instance", null);
        ((List<?>) get(JCSDKProxy.class, "sActivityCallbacks")).clear();
        ((List<?>) get(JCSDKProxy.class, "sApplicationCallbacks")).clear();
        set(null, com.jc.jinchanlib.common.CommonUtil.class, "sAppForeground", false);
        set(null, AssetsCommonHelper.class, "sConfig", new JSONObject());
        set(null, AdHelper.class, "mBannerView", null);
        set(null, AdHelper.class, "isSDKWork", false);
        set(null, AdHelper.class, "isVshow", false);
        // Drops an error a test set but no load consumed, so it cannot fail the first load of the
        // next test.
        ATSDK.nextLoadError = null;
    }

    /**
     * Reads with a null target, so only static fields work. An instance field would throw
     * NullPointerException.
     */
    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * The target is null for static fields and the SDKContext instance for its instance fields.
     * setAccessible lets private fields be written.
     */
    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
