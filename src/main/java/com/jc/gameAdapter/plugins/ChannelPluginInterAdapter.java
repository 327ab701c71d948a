/*
 * A channel's interstitial adapter: loads from the channel's params JSON, reports through the
 * listener, and shows once ready.
 */
package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelInterNotifyAdListener;

public interface ChannelPluginInterAdapter extends ChannelPluginAdapter {
    void requestInterAd(String pParamsJson, ChannelInterNotifyAdListener pChannelInterNotifyAdListener);

    boolean isInterAdReady();

    void showInterAd();
}
