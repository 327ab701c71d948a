package com.jc.gameAdapter;

/**
 * Ad channels; the name is the channel's key in the config.
 */
public enum JCChannel {
    CHANNEL_UPARPU("uparpu");

    /**
     * The key AssetsCommonHelper.getChannelParams looks up in the config.
     */
    private final String channelName;

    JCChannel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
