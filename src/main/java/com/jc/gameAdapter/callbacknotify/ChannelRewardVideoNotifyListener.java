/*
 * Callbacks a rewarded-video adapter calls through one ad's life: load result, show result, the
 * reward grant with a verify flag, and close with a reward flag; failures carry a code and
 * message.
 */
package com.jc.gameAdapter.callbacknotify;

import com.jc.gameAdapter.plugins.ChannelPluginRewardVideoAdapter;

public interface ChannelRewardVideoNotifyListener {
    void sendChannelRequestSuccess(ChannelPluginRewardVideoAdapter pAdapter);

    void sendChannelRequestFailure(ChannelPluginRewardVideoAdapter pAdapter, String pCode, String pMsg);

    void sendChannelShowSuccess(ChannelPluginRewardVideoAdapter pAdapter);

    void sendChannelShowFailure(ChannelPluginRewardVideoAdapter pAdapter, String pCode, String pMsg);

    void sendChannelRewarded(ChannelPluginRewardVideoAdapter pAdapter, boolean pVerify);

    void sendChannelClosed(ChannelPluginRewardVideoAdapter pAdapter, boolean pIsReward);
}
