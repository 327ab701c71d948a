package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelRewardVideoNotifyListener;

public interface ChannelPluginRewardVideoAdapter {
    void requestVideo(String pParamsJson, ChannelRewardVideoNotifyListener pChannelRewardVideoNotifyListener);

    boolean isVideoReady();

    void showVideo();

    boolean isWork();
}
