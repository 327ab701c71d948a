/*
 * A channel's SDK adapter: its name and version, init from params JSON with a result callback,
 * game exit, and a working flag.
 */
package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelSDKNotifyInterface;

public interface ChannelPluginSDKAdapter {
    String getChannelName();

    String getChannelVersion();

    void startInitChannelSDK(String pParamsJson, ChannelSDKNotifyInterface pChannelSDKNotifyInterface);

    void channelExitGame();

    boolean isWork();
}
