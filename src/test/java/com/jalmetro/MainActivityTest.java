/*
 * Launches MainActivity with the shipped config under Robolectric, then checks three things.
 * First, the SDK counts one ad SDK in canWorkSDKNumber and starts SplashShowActivity with the
 * splash ad id. Second, after two minutes of main-looper time, a banner sits fully inside the
 * window. Third, interstitial and rewarded video each logged a show and a close event. Every check
 * reads shared static state or captured logs, so setUp resets both before the test runs.
 */
package com.jalmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.jc.jinchanlib.core.PluginAdapterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the SDK's statics first, so counts and log assertions here don't depend on tests
        // run earlier in the same process.
        SdkState.reset();
        // Echoes captured log lines to standard output. ShadowLog still keeps them for allLogs to
        // read.
        ShadowLog.stream = System.out;
    }

    /** The start: two minutes of the SDK's ticks from MainActivity alone, with the shipped config. */
    @Test
    public void launchRunsEveryAdOfTheChannel() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs every main-thread task already due, such as init callbacks that ATSDK posts to the
        // main handler, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, PluginAdapterManager.canWorkSDKNumber);
        // Pops the first activity started. If nothing was started, this is null and the next line
        // throws NullPointerException rather than failing an assertion.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashShowActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("b5f0000000000e", splash.getStringExtra("SplashAd"));

        // Moves the looper's clock on two minutes and runs each task that falls due along the way,
        // so the SDK's repeating ticks fire as they would in real use.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        View banner = findBanner(activity.findViewById(android.R.id.content));
        assertNotNull(banner);
        int[] inWindow = new int[2];
        banner.getLocationInWindow(inWindow);
        assertTrue(banner.getHeight() > 0);
        // The banner's bottom edge is its top in the window plus its height. For example, a top of
        // 1800 and height 150 gives 1950, which fails against a 1920-high decor view.
        assertTrue(inWindow[1] + banner.getHeight() <= activity.getWindow().getDecorView().getHeight());
        String logs = allLogs();
        for (String event : new String[]{"event_jc_showInter", "event_jc_closeInter", "event_jc_showVideo", "event_jc_closeVideo"}) {
            // The trailing space ends the event id, so a longer id that starts with this one would
            // not match. The event name is the failure message.
            assertTrue(event, logs.contains("MTA-standin|event " + event + " "));
        }
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search in child order. It returns the first ATBannerView under the given view,
     * or null when there is none.
     */
    static View findBanner(View view) {
        if (view instanceof ATBannerView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findBanner(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String allLogs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Uses the same tag|msg form that SdkState.count matches, so the same search strings
            // work in both.
            text.append(item.tag).append('|').append(item.msg).append('\n');
        }
        return text.toString();
    }
}
