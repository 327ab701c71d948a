/*
 * A channel's banner adapter: shows a banner from the channel's params JSON and reports the result
 * through the listener.
 */
package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelBannerNotifyListener;

public interface ChannelPluginBannerAdapter extends ChannelPluginAdapter {
    void showBanner(String pParamsJson, ChannelBannerNotifyListener pChannelBannerNotifyListener);
}
