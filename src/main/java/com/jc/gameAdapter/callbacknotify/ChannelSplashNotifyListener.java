package com.jc.gameAdapter.callbacknotify;

/**
 * Handed to a splash adapter with each show; the splash reports nothing back yet.
 */
public interface ChannelSplashNotifyListener {
}
