// Stand-in for the AnyThink ad SDK's rewarded video (see ATSDK): a show plays to its end, rewards
// and closes.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.FullScreenAd;

public class ATRewardVideoAd extends FullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String unitId) {
        super("video", unitId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setUserData(String userId, String customData) {
        Log.i(ATSDK.TAG, "video " + unitId + " user " + userId + " data " + customData);
    }

    public void addSetting(int networkKey, Object setting) {
        Log.i(ATSDK.TAG, "video " + unitId + " setting for network " + networkKey + ": " + setting);
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void onLoadResult(AdError error) {
        if (error != null) {
            listener.onRewardedVideoAdFailed(error);
        } else {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /**
     * Start, end, reward and close all come in one call here, with no playback time, unlike the
     * real ad, where they follow the video as it plays.
     */
    @Override
    protected void onShown(ATAdInfo info) {
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        listener = null;
    }
}
