// Stand-in for the AnyThink ad SDK's interstitial listener (see ATSDK); clicks and video
// callbacks never come from the stand-in.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(ATAdInfo atAdInfo);

    void onInterstitialAdShow(ATAdInfo atAdInfo);

    void onInterstitialAdClose(ATAdInfo atAdInfo);

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(AdError adError);
}
