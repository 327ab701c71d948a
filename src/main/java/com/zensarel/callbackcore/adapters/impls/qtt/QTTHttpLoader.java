/*
 * Builds the GET request that reports one event to QTT by appending the event code and the current
 * time in seconds to the callback address stored in the QTT config; the context and channel key
 * feed AbsHttpLoader's base info.
 */
package com.zensarel.callbackcore.adapters.impls.qtt;

import android.content.Context;

import com.zensarel.callbackcore.CallBackConfig;
import com.zensarel.callbackcore.CommonLogUtil;
import com.zensarel.callbackcore.Const;
import com.zensarel.callbackcore.EventType;
import com.zensarel.callbackcore.PlatformType;
import com.zensarel.callbackcore.net.AbsHttpLoader;

public class QTTHttpLoader extends AbsHttpLoader {
    private Context mContext;
    private CallBackConfig.QTTConfig mQTTConfig;
    private EventType mEventType;

    public QTTHttpLoader(Context pContext, CallBackConfig.QTTConfig pQTTConfig, EventType pEventType) {
        mContext = pContext;
        mQTTConfig = pQTTConfig;
        mEventType = pEventType;
    }

    @Override
    protected int onPrepareType() {
        return TYPE_GET;
    }

    /**
     * Without a callback address from QTT there is nothing to call, and the request fails.
     */
    @Override
    protected String onPrepareURL() {
        String callback_param = mQTTConfig == null ? null : mQTTConfig.callback_param;
        String op2 = mEventType == EventType.APP_PAY ? "2" : "0";
        // With address "A", a pay event at 1234567 ms gives "A&op2=2&opt_active_time=1234"; a null
        // config or address becomes the text "null", new URL throws, and AbsHttpLoader reports
        // onLoadError with code -1.
        String url = callback_param + String.format(QTTAdapter.urlformat, op2, System.currentTimeMillis() / 1000);
        CommonLogUtil.e(Const.LOGGER_TAG, url);
        return url;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected String getChannel() {
        return PlatformType.SDK_QTT.getSdkTypeKey();
    }
}
