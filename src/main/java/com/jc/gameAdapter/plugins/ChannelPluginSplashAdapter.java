/*
 * A channel's splash adapter: shows a splash from the channel's params JSON, given a listener.
 */
package com.jc.gameAdapter.plugins;

import com.jc.gameAdapter.callbacknotify.ChannelSplashNotifyListener;

public interface ChannelPluginSplashAdapter extends ChannelPluginAdapter {
    void showSplash(String pParamsJson, ChannelSplashNotifyListener pChannelSplashNotifyListener);
}
