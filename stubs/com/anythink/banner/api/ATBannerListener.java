// Stand-in for the AnyThink ad SDK's banner listener (see ATSDK); clicks, closes and
// auto-refreshes never come from the stand-in.
package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(ATAdInfo atAdInfo);

    void onBannerShow(ATAdInfo atAdInfo);

    void onBannerClose();

    void onBannerAutoRefreshed(ATAdInfo atAdInfo);

    void onBannerAutoRefreshFail(AdError adError);
}
