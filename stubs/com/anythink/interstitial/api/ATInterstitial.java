// Stand-in for the AnyThink ad SDK's interstitial (see ATSDK): a show is closed at once, as if
// the user closed it.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.FullScreenAd;

public class ATInterstitial extends FullScreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String unitId) {
        super("interstitial", unitId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void onLoadResult(AdError error) {
        if (error != null) {
            listener.onInterstitialAdLoadFail(error);
        } else {
            listener.onInterstitialAdLoaded();
        }
    }

    /**
     * Close follows show at once here, unlike the real interstitial, which stays up until the user
     * closes it.
     */
    @Override
    protected void onShown(ATAdInfo info) {
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdClose(info);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        listener = null;
    }
}
