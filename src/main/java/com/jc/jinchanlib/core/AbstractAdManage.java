/*
 * Declares the ad operations a channel manager must supply: banner, splash, interstitial and
 * rewarded-video request, readiness and show, plus exiting the game.
 */
package com.jc.jinchanlib.core;

public abstract class AbstractAdManage {

    @Deprecated
    public abstract void showSplash();
    public abstract void showBanner();
    public abstract void requestInterAd();
    public abstract boolean isInterAdReady();
    public abstract void showInterAd();
    public abstract void requestVideo();
    public abstract boolean isRewardVideoReady();
    public abstract void showRewardVideo();
    public abstract void exitGame();
}
