/*
 * Robolectric tests that start a game activity through SdkState.start with a named config, advance
 * time with idleFor, and check the channel state, AdRunTimeController timing and the counts of
 * reported events and log lines.
 */
package com.jalmetro;

import static com.jalmetro.SdkState.count;
import static com.jalmetro.SdkState.events;
import static com.jalmetro.SdkState.idleFor;
import static com.jalmetro.SdkState.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.jc.jinchanlib.JCSDKManage;
import com.jc.jinchanlib.core.AdRunTimeController;
import com.jc.jinchanlib.core.PluginAdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The uparpu channel's jobs, each from AdHelper.initSDK on a game activity. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void initSuccessStartsTheChannelAndTheServiceTime() throws Exception {
        start("10001");
        assertEquals(1, PluginAdapterManager.canWorkSDKNumber);
        assertEquals(1, events("event_jc_initsdk_success"));
        // Service time is not yet reached right after init, and it is reached after idleFor(30).
        assertFalse(AdRunTimeController.getInstance().isServiceTime());
        idleFor(30);
        assertTrue(AdRunTimeController.getInstance().isServiceTime());
    }

    @Test
    public void initFailureForAnEmptyAppIdIsRetriedByTheTick() throws Exception {
        start("noappid");
        assertEquals(0, PluginAdapterManager.canWorkSDKNumber);
        assertFalse(JCSDKManage.isInited);
        assertEquals(1, events("event_jc_initsdk_failure"));
        // A failed init never reaches the ATSDK init call, and the next idleFor(1) tick retries
        // it, giving a second failure event.
        assertEquals(0, count("ATSDK-standin|init"));
        idleFor(1);
        assertEquals(2, events("event_jc_initsdk_failure"));
    }

    @Test
    public void adsOffStartsNoChannel() throws Exception {
        start("adsoff");
        idleFor(1);
        // With ads off, no channel counts as workable, no ATSDK init runs and the uparpu init
        // start line is never logged.
        assertEquals(0, PluginAdapterManager.canWorkSDKNumber);
        assertEquals(0, count("ATSDK-standin|init"));
        assertEquals(0, count("uparpu ad sdk init start"));
    }

    @Test
    public void bannerSitsAtTheConfiguredLocationAndRefreshesAfterItsPacing() throws Exception {
        ActivityController<Activity> controller = start("10001");
        idleFor(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                MainActivityTest.findBanner(controller.get().getWindow().getDecorView()).getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        controller.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The banner is a sixth of the screen height in landscape and a tenth in portrait: 1080 by
        // 1920 portrait gives 192, so topMargin is 1728, and 1920 by 1080 landscape gives 180, so
        // topMargin is 900.
        int height = dm.heightPixels / (dm.heightPixels < dm.widthPixels ? 6 : 10);
        assertEquals(dm.heightPixels - height, params.topMargin);
        assertEquals(50, params.leftMargin);
        assertEquals(1, events("event_jc_showBanner"));

        // The refresh must not come within 28 more idle steps but must come by 31, which brackets
        // the pacing from both sides.
        idleFor(28);
        assertEquals(1, events("event_jc_showBanner"));
        idleFor(3);
        assertEquals(2, events("event_jc_showBanner"));
    }

    @Test
    public void interstitialIsRequestedShownClosedAndPaced() throws Exception {
        start("10001");
        idleFor(29);
        // There is no request by 29, a request has succeeded by 32, and the show follows within 10
        // more.
        assertEquals(0, events("event_jc_requestInter"));
        idleFor(3);
        assertEquals(1, events("event_jc_requestInterSuccess"));
        assertEquals(0, events("event_jc_showInter"));
        idleFor(10);
        assertEquals(1, events("event_jc_showInter"));
        assertEquals(1, events("event_jc_closeInter"));

        // The second show waits out the pacing measured from the first one, checked on both sides
        // at 28 and 31.
        idleFor(28);
        assertEquals(1, events("event_jc_showInter"));
        idleFor(3);
        assertEquals(2, events("event_jc_showInter"));
    }

    @Test
    public void rewardedVideoIsShownRewardedAndClosedThenTheInterstitial() throws Exception {
        start("videointer");
        JCSDKManage.requestInterAd();
        JCSDKManage.requestVideo();
        // idleFor(0) is enough for both requests to finish before the readiness check.
        idleFor(0);
        assertTrue(JCSDKManage.isRewardVideoReady());

        JCSDKManage.showRewardVideo();
        idleFor(0);
        assertEquals(1, events("event_jc_showVideo"));
        assertEquals(1, events("event_jc_videoReward"));
        assertEquals(1, events("event_jc_closeVideo"));
        // Closing the video is followed by one interstitial show and one close.
        assertEquals(1, events("event_jc_showInter"));
        assertEquals(1, events("event_jc_closeInter"));
    }

    @Test
    public void theGameActivitysPauseAndDestroyReachTheAdapters() throws Exception {
        ActivityController<Activity> controller = start("10001");
        JCSDKManage.requestInterAd();
        JCSDKManage.requestVideo();
        idleFor(0);

        controller.pause();
        // Pausing the activity reaches both the interstitial and the video adapter exactly once;
        // stop followed by destroy does the same for onDestory.
        assertEquals(1, count("interstitial b5f0000000000c onPause"));
        assertEquals(1, count("video b5f0000000000d onPause"));
        controller.stop().destroy();
        assertEquals(1, count("interstitial b5f0000000000c onDestory"));
        assertEquals(1, count("video b5f0000000000d onDestory"));
    }
}
