/*
 * Listener that only logs: each callback writes one line under Const.LOGGER_TAG, at error level
 * for failures and debug level otherwise, and ignores the request code.
 */
package com.zensarel.callbackcore.adapters;

import com.zensarel.callbackcore.CommonLogUtil;
import com.zensarel.callbackcore.Const;
import com.zensarel.callbackcore.JCError;
import com.zensarel.callbackcore.net.OnHttpLoaderListener;

/**
 * Logs how one platform report went, under the adapter's tag and the event's name.
 */
public class ReportLoaderListener implements OnHttpLoaderListener {
    private final String prefix;

    public ReportLoaderListener(String pTag, String pEventName) {
        // No separator is inserted, so tag "TTAdapter-callback" with "eventPay" gives
        // "TTAdapter-callbackeventPay-onLoadStart".
        prefix = pTag + pEventName;
    }

    @Override
    public void onLoadStart(int reqCode) {
        CommonLogUtil.d(Const.LOGGER_TAG, prefix + "-onLoadStart");
    }

    @Override
    public void onLoadFinish(int reqCode, Object result) {
        CommonLogUtil.d(Const.LOGGER_TAG, prefix + "-onLoadFinish:" + result);
    }

    @Override
    public void onLoadError(int reqCode, String msg, JCError errorCode) {
        // printStackTrace here returns the "code[..] msg[..]" text rather than printing it;
        // AbsHttpLoader always passes a non-null JCError.
        CommonLogUtil.e(Const.LOGGER_TAG, prefix + "-onLoadError:" + msg + "---->" + errorCode.printStackTrace());
    }

    @Override
    public void onLoadCanceled(int reqCode) {
        CommonLogUtil.d(Const.LOGGER_TAG, prefix + "-onLoadCanceled");
    }
}
