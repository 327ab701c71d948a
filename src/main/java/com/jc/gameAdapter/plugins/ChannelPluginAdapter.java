package com.jc.gameAdapter.plugins;

/**
 * What every kind of a channel's ad adapter tells: whether it can take a call now.
 */
public interface ChannelPluginAdapter {
    /**
     * False makes the manager skip this channel for requests and ready checks.
     */
    boolean isWork();
}
