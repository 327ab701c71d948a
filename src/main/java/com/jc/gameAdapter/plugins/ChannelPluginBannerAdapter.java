package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelBannerNotifyListener;

public interface ChannelPluginBannerAdapter {
    void showBanner(String pParamsJson, ChannelBannerNotifyListener pChannelBannerNotifyListener);

    boolean isWork();
}
