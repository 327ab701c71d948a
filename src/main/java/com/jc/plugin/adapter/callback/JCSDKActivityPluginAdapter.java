package com.jc.plugin.adapter.callback;

/**
 * Activity lifecycle callback a channel registers with JCSDKProxy; override what is needed.
 */
public class JCSDKActivityPluginAdapter {
    /**
     * JCSDKProxy.onResume calls this on every registered adapter, in registration order.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
