/*
 * JUnit tests for AdRunTimeController pacing and AppStrategy parsing: they drive shows directly on
 * the controller, inject a load error through ATSDK.nextLoadError, and compare next-show times
 * against the Robolectric clock.
 */
package com.jalmetro;

import static com.jalmetro.SdkState.events;
import static com.jalmetro.SdkState.idleFor;
import static com.jalmetro.SdkState.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.jc.jinchanlib.JCSDKManage;
import com.jc.jinchanlib.control.AppStrategy;
import com.jc.jinchanlib.core.AdRunTimeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

/** The pacing rules the ad jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /** The next interstitial is due pacingMs from now, give or take a second. */
    private static void assertNextInterIn(long pacingMs) {
        long now = ShadowSystem.currentTimeMillis();
        // One second on each side keeps the check independent of the milliseconds spent between
        // start and the assertion.
        assertFalse(AdRunTimeController.getInstance().isTimeToShowInter(now + pacingMs - 1000));
        assertTrue(AdRunTimeController.getInstance().isTimeToShowInter(now + pacingMs + 1000));
    }

    @Test
    public void interPacingHalvesAfterAStartShortOfTheExpectedShowsAndComesBackAtThem() throws Exception {
        start("10001");
        assertNextInterIn(30000);
        AdRunTimeController.getInstance().interShowStart();
        AdRunTimeController.getInstance().interShowSuccessAndClosed();

        // The next start finds one show of the five expected.
        start("10001");
        // One show against the five expected halves the 30000 pacing to 15000; five more shows
        // reach the expectation and restore it.
        assertNextInterIn(15000);
        for (int i = 0; i < 5; i++) {
            AdRunTimeController.getInstance().interShowStart();
            AdRunTimeController.getInstance().interShowSuccessAndClosed();
        }
        assertNextInterIn(30000);
    }

    @Test
    public void everyChannelFailingRetriesAfterAThirdOfThePacing() throws Exception {
        start("10001");
        // The injected error makes every channel fail the next load.
        ATSDK.nextLoadError = new AdError("3001", "no fill");
        JCSDKManage.requestInterAd();
        idleFor(0);
        assertEquals(1, events("event_jc_requestInterFailure"));
        // This is a third of the 30000 pacing, so the retry is due in 10000.
        assertNextInterIn(10000);
    }

    @Test
    public void showIntervalsHoldBackASecondShow() throws Exception {
        start("interval");
        JCSDKManage.requestInterAd();
        JCSDKManage.requestVideo();
        idleFor(0);
        JCSDKManage.showInterAd();
        JCSDKManage.showRewardVideo();
        idleFor(0);
        // Both ads are ready again after the first shows, so only the show intervals can hold back
        // the second attempt below.
        assertTrue(JCSDKManage.isInterAdReady());
        assertTrue(JCSDKManage.isRewardVideoReady());

        JCSDKManage.showInterAd();
        JCSDKManage.showRewardVideo();
        idleFor(0);
        assertEquals(1, events("event_jc_showInter"));
        assertEquals(1, events("event_jc_showVideo"));

        // By idleFor(20) both intervals have passed, and both ads show a second time.
        idleFor(20);
        JCSDKManage.showInterAd();
        JCSDKManage.showRewardVideo();
        idleFor(0);
        assertEquals(2, events("event_jc_showInter"));
        assertEquals(2, events("event_jc_showVideo"));
    }

    @Test
    public void theTickStartsNoVideoWhileItsInterstitialIsShowing() throws Exception {
        start("10001");
        JCSDKManage.requestInterAd();
        JCSDKManage.requestVideo();
        idleFor(0);
        // With the video due at once, only the showing interstitial can hold it back; the loop
        // waits up to 60 ticks for that show.
        AdRunTimeController.getInstance().updateNextVideoTime(0);
        for (int i = 0; i < 60 && events("event_jc_showInter") == 0; i++) {
            idleFor(1);
        }
        assertEquals(1, events("event_jc_showInter"));
        assertEquals(0, events("event_jc_showVideo"));
        // The video follows on the very next tick.
        idleFor(1);
        assertEquals(1, events("event_jc_showVideo"));
    }

    @Test
    public void strategyFallsBackToAdjgAndTurnsAdsOffForABrokenConfig() {
        AppStrategy strategy = new AppStrategy("{\"adjg\": 20}");
        // adjg 20 becomes 20000 for every pacing that is missing, while serviceTime keeps its
        // default of 30000.
        assertEquals(20000, strategy.interShowPacing);
        assertEquals(20000, strategy.videoShowPacing);
        assertEquals(20000, strategy.bannerRefreshPacing);
        assertEquals(30000, strategy.serviceTime);
        assertTrue(strategy.canBastRequest());

        // Missing pacing with no adjg leaves that pacing 0 and the later fields at their defaults.
        strategy = new AppStrategy("{\"interpacing\": 15}");
        // Banner refresh pacing takes 15000 here although only interpacing was given, and
        // gameExpected defaults to 5.
        assertEquals(15000, strategy.bannerRefreshPacing);
        assertEquals(30000, strategy.serviceTime);
        assertEquals(5, strategy.gameExpected);
        assertEquals(30000, new AppStrategy("{}").serviceTime);

        // Text that is not JSON leaves canBastRequest false, the ads-off case in the test name.
        assertFalse(new AppStrategy("not json").canBastRequest());
    }
}
