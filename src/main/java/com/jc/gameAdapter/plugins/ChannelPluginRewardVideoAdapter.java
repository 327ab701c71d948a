/*
 * A channel's rewarded-video adapter: loads from the channel's params JSON, reports through the
 * listener, and shows once ready.
 */
package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelRewardVideoNotifyListener;

public interface ChannelPluginRewardVideoAdapter extends ChannelPluginAdapter {
    void requestVideo(String pParamsJson, ChannelRewardVideoNotifyListener pChannelRewardVideoNotifyListener);

    boolean isVideoReady();

    void showVideo();
}
