package com.jc.plugin.adapter.callback;

import android.app.Application;

/**
 * Application callback a channel registers with JCSDKProxy; override what is needed.
 */
public class JCSDKApplicationPluginAdapter {
    /**
     * Gets the same Application that was passed to JCSDKProxy.onProxyCreate, once per call.
     */
    public void onProxyCreate(Application application) {
    }
}
