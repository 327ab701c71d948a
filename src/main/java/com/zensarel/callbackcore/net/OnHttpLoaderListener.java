/*
 * Callbacks for one request, each given the request code passed to AbsHttpLoader.start.
 */
package com.zensarel.callbackcore.net;

import com.zensarel.callbackcore.JCError;

public interface OnHttpLoaderListener {
    void onLoadStart(int reqCode);

    void onLoadFinish(int reqCode, Object result);

    void onLoadError(int reqCode, String msg, JCError errorCode);

    void onLoadCanceled(int reqCode);
}
