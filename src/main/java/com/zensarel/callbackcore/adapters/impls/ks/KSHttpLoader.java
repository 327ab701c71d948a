/*
 * Builds and parses one GET request that reports a single event to the KS endpoint, filling in the
 * hooks of AbsHttpLoader. The URL joins KSAdapter's base and format strings, filled with the
 * mapped event code, the current time and the callback parameter. The loader supplies no headers
 * of its own. The response is trimmed, logged and handed back as a string.
 */
package com.zensarel.callbackcore.adapters.impls.ks;

import android.content.Context;

import com.zensarel.callbackcore.CallBackConfig;
import com.zensarel.callbackcore.CommonLogUtil;
import com.zensarel.callbackcore.CommonUtil;
import com.zensarel.callbackcore.Const;
import com.zensarel.callbackcore.EventType;
import com.zensarel.callbackcore.PlatformType;
import com.zensarel.callbackcore.net.AbsHttpLoader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KSHttpLoader extends AbsHttpLoader {
    private static final String TAG = KSHttpLoader.class.getSimpleName();
    private Context mContext;
    CallBackConfig.KSConfig mKSConfig;

    public KSHttpLoader(Context mContext, CallBackConfig.KSConfig pKSConfig, EventType pEventType) {
        this.mContext = mContext;
        this.mKSConfig = pKSConfig;

        mEventType = pEventType;
    }


    private EventType mEventType;

    @Override
    protected int onPrepareType() {
        return TYPE_GET;
    }

    @Override
    protected String onPrepareURL() {
        // Used when the config is null or its parameter is null or empty; it matches the value
        // KSConfig.setCallbackParam stores for such input.
        String callback_param = "__CALLBACK_PARAM__";

        if (mKSConfig != null) {
            if (!CommonUtil.isNullOrEmpty(mKSConfig.callback_param))
                callback_param = mKSConfig.callback_param;
        }

        // Current time in milliseconds, as a decimal string.
        String conv_time = "" + System.currentTimeMillis();
        String event_type = getKSEventType(mEventType);

        // For example, APP_PAY with callback_param "abc" yields
        // "event_type=3&event_time=<millis>&callback=abc", appended directly after reportUrl.
        String app = String.format(KSAdapter.urlformat, event_type, conv_time, callback_param);
        String url = KSAdapter.reportUrl + app;
        CommonLogUtil.e(Const.LOGGER_TAG, url);
        return url;
    }

    public static String getKSEventType(EventType pEventType) {
        // Any event type other than INSTALL and APP_PAY keeps this default and is reported as "1";
        // a null argument throws in the switch.
        String ksEventType = "1";
        switch (pEventType) {
            case INSTALL:
                ksEventType = "1";
                break;
            case APP_PAY:
                ksEventType = "3";
                break;
        }
        return ksEventType;
    }

    @Override
    protected Map<String, String> onPrepareHeaders() {
        return null;
    }

    @Override
    protected byte[] onPrepareContent() {
        return getReqParam().getBytes();
    }

    @Override
    protected boolean onParseStatusCode(int code) {
        return false;
    }

    @Override
    protected Context getContext() {
        return mContext;
    }


    @Override
    protected String getChannel() {
        // Reports the channel as SDK_KS's key string, "SDK_KS".
        return PlatformType.SDK_KS.getSdkTypeKey();
    }

    @Override
    protected String getApiVersion() {
        return "1";
    }

    @Override
    protected JSONObject getBaseInfoObject() {
        return super.getBaseInfoObject();
    }

    @Override
    protected Object onParseResponse(Map<String, List<String>> headers, String string) throws IOException {
        // Strips leading and trailing whitespace before the body is logged and returned.
        string = string.trim();
        CommonLogUtil.i(TAG, "data:" + string);
        return string;
    }
}
