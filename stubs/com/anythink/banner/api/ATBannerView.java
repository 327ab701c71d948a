// Stand-in for the AnyThink ad SDK's banner view (see ATSDK): a load shows the placeholder ad.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.PlaceholderAdView;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private String unitId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * No network fetch, unlike AnyThink. The load fails only on a test-set error or an empty unit
     * id, and otherwise shows a placeholder at once.
     */
    public void loadAd() {
        final AdError _error = ATSDK.takeLoadError(unitId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                if (_error != null) {
                    listener.onBannerFailed(_error);
                    return;
                }
                if (getChildCount() == 0) {
                    addView(new PlaceholderAdView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo(unitId));
            }
        });
    }
}
