/*
 * How a channel SDK adapter reports its init result: the adapter on success, a code and message on
 * failure.
 */
package com.jc.gameAdapter.callbacknotify;

import com.jc.gameAdapter.plugins.ChannelPluginSDKAdapter;

public interface ChannelSDKNotifyInterface {
    void sendChannelSDKInitSuccessCallback(ChannelPluginSDKAdapter pAdapter);

    void sendChannelSDKInitFailureCallback(String pCode, String pMsg);
}
