/*
 * Callbacks a banner adapter calls to report whether its show succeeded or failed with a code and
 * message.
 */
package com.jc.gameAdapter.callbacknotify;

import com.jc.gameAdapter.plugins.ChannelPluginBannerAdapter;

public interface ChannelBannerNotifyListener {
    void sendChannelShowBannerSuccess(ChannelPluginBannerAdapter pAdapter);

    void sendChannelShowBannerFailure(ChannelPluginBannerAdapter pAdapter, String pCode, String pMsg);
}
