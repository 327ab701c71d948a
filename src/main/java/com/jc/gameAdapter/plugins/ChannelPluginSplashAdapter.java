package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelSplashNotifyListener;

public interface ChannelPluginSplashAdapter {
    void showSplash(String pParamsJson, ChannelSplashNotifyListener pChannelSplashNotifyListener);

    boolean isWork();
}
