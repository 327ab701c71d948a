/*
 * Callbacks an interstitial adapter calls through one ad's life: load success or failure, show
 * success or failure with code and message, and close with a reward flag.
 */
package com.jc.gameAdapter.callbacknotify;

import com.jc.gameAdapter.plugins.ChannelPluginInterAdapter;

public interface ChannelInterNotifyAdListener {
    void sendChannelRequestSuccess(ChannelPluginInterAdapter pAdapter);

    void sendChannelRequestFailure(ChannelPluginInterAdapter pAdapter, String pCode, String pMsg);

    void sendChannelShowSuccess(ChannelPluginInterAdapter pAdapter);

    void sendChannelShowFailure(ChannelPluginInterAdapter pAdapter, String pCode, String pMsg);

    void sendChannelClosed(ChannelPluginInterAdapter pAdapter, boolean pIsReward);
}
