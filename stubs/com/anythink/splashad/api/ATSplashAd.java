// Stand-in for the AnyThink ad SDK's splash (see ATSDK): a shown splash puts the placeholder ad
// into its container and is dismissed when its countdown ends.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.PlaceholderAdView;

public class ATSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Activity activity, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        final AdError _error = ATSDK.takeLoadError(placementId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                if (_error != null) {
                    listener.onNoAdError(_error);
                } else {
                    ready = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Dismiss here always comes a fixed 3 s after show, while the real splash can end early when
     * the user skips it.
     */
    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo _info = new ATAdInfo(placementId);
        container.addView(new PlaceholderAdView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(_info);
            }
        });
        ATSDK.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(_info);
            }
        }, COUNTDOWN_MS);
    }
}
