/*
 * Builds the GET request that reports one event to Ocean Engine: the report address plus a query
 * of callback param, time in seconds, event code and source, each taken from the TT config when
 * set there.
 */
package com.zensarel.callbackcore.adapters.impls.tt;

import android.content.Context;

import com.zensarel.callbackcore.CallBackConfig;
import com.zensarel.callbackcore.CommonLogUtil;
import com.zensarel.callbackcore.CommonUtil;
import com.zensarel.callbackcore.Const;
import com.zensarel.callbackcore.EventType;
import com.zensarel.callbackcore.PlatformType;
import com.zensarel.callbackcore.net.AbsHttpLoader;

public class TTHttpLoader extends AbsHttpLoader {
    private Context mContext;
    private CallBackConfig.TTConfig mTTConfig;
    private EventType mEventType;

    /**
     * The TT config may be null; the URL then uses the placeholder callback param and source
     * "cbsdk".
     */
    public TTHttpLoader(Context pContext, CallBackConfig.TTConfig pTTConfig, EventType pEventType) {
        mContext = pContext;
        mTTConfig = pTTConfig;
        mEventType = pEventType;
    }

    @Override
    protected int onPrepareType() {
        return TYPE_GET;
    }

    @Override
    protected String onPrepareURL() {
        String callback_param = "__CALLBACK_PARAM__";
        String source = Const.SDK_NAME;
        // A null or empty config field keeps its default, so a config carrying only a source still
        // sends the placeholder callback param.
        if (mTTConfig != null) {
            if (!CommonUtil.isNullOrEmpty(mTTConfig.callback_param))
                callback_param = mTTConfig.callback_param;
            if (!CommonUtil.isNullOrEmpty(mTTConfig.source))
                source = mTTConfig.source;
        }
        // Integer division truncates: 1234567 ms gives "1234".
        String conv_time = "" + System.currentTimeMillis() / 1000;
        // Example: callback_param "abc", an empty source and a pay event at 1234567 ms give
        // reportUrl + "callback=abc&conv_time=1234&event_type=2&source=" + Const.SDK_NAME.
        String url = TTAdapter.reportUrl + String.format(TTAdapter.urlformat, callback_param, conv_time, getTTEventType(mEventType), source);
        CommonLogUtil.e(Const.LOGGER_TAG, url);
        return url;
    }

    /**
     * Install maps to "0" and pay to "2".
     */
    public static String getTTEventType(EventType pEventType) {
        return pEventType == EventType.APP_PAY ? "2" : "0";
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    @Override
    protected String getChannel() {
        // The channel key reaches only getBaseInfoObject, whose JSON is sent solely as a POST
        // body, so this GET loader never sends it.
        return PlatformType.SDK_TT.getSdkTypeKey();
    }
}
