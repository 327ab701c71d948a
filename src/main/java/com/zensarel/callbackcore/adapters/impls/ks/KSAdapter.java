/*
 * Reports install and payment events for the KS platform by building a KSHttpLoader from the SDK
 * singleton's context and KS config. It starts the loader with a listener that only logs each
 * outcome. KSHttpLoader reads the static reportUrl and urlformat to assemble the request URL, so
 * both classes must agree on the format's three slots. The request codes 998 and 887 passed to
 * start distinguish the install call from the pay call.
 */
package com.zensarel.callbackcore.adapters.impls.ks;

import com.zensarel.callbackcore.CallBackSDK;
import com.zensarel.callbackcore.CommonLogUtil;
import com.zensarel.callbackcore.Const;
import com.zensarel.callbackcore.EventType;
import com.zensarel.callbackcore.JCError;
import com.zensarel.callbackcore.adapters.EventWorkAdapter;
import com.zensarel.callbackcore.net.OnHttpLoaderListener;

public class KSAdapter implements EventWorkAdapter {
    protected static String reportUrl = "http://ad.partner.gifshow.com/track/activate?";
    /**
     * The three %s slots are filled in order with the event type code, the current time in
     * milliseconds and the callback parameter.
     */
    protected static String urlformat = "event_type=%s&event_time=%s&callback=%s";


    public KSAdapter() {

    }

    @Override
    public void eventInit() {
        // Reads CallBackSDK state, so init must have run first; before that getCallBackConfig
        // returns null and this line throws.
        KSHttpLoader _ksHttpLoader = new KSHttpLoader(CallBackSDK.getInstance().getContext(), CallBackSDK.getInstance().getCallBackConfig().getKSConfig(), EventType.INSTALL);
        _ksHttpLoader.start(998, new OnHttpLoaderListener() {
            @Override
            public void onLoadStart(int reqCode) {
                CommonLogUtil.d(Const.LOGGER_TAG, tag + "eventInit-onLoadStart");
            }

            @Override
            public void onLoadFinish(int reqCode, Object result) {
                // KSHttpLoader.onParseResponse returns the trimmed response body as a String.
                CommonLogUtil.d(Const.LOGGER_TAG, tag + "eventInit-onLoadFinish:" + result.toString());
            }

            @Override
            public void onLoadError(int reqCode, String msg, JCError errorCode) {
                CommonLogUtil.e(Const.LOGGER_TAG, tag + "eventInit-onLoadError:" + msg + "---->" + errorCode.printStackTrace());
            }

            @Override
            public void onLoadCanceled(int reqCode) {
                CommonLogUtil.d(Const.LOGGER_TAG, tag + "eventInit-onLoadCanceled");
            }
        });
    }

    @Override
    public void eventPay() {
        // Same flow as eventInit, but APP_PAY maps to event type "3" instead of "1".
        KSHttpLoader _ksHttpLoader = new KSHttpLoader(CallBackSDK.getInstance().getContext(), CallBackSDK.getInstance().getCallBackConfig().getKSConfig(), EventType.APP_PAY);
        _ksHttpLoader.start(887, new OnHttpLoaderListener() {
            @Override
            public void onLoadStart(int reqCode) {
                CommonLogUtil.d(Const.LOGGER_TAG, tag + "eventPay-onLoadStart");
            }

            @Override
            public void onLoadFinish(int reqCode, Object result) {
                CommonLogUtil.d(Const.LOGGER_TAG, tag + "eventPay-onLoadFinish:" + result.toString());
            }

            @Override
            public void onLoadError(int reqCode, String msg, JCError errorCode) {
                CommonLogUtil.e(Const.LOGGER_TAG, tag + "eventPay-onLoadError:" + msg + "---->" + errorCode.printStackTrace());
            }

            @Override
            public void onLoadCanceled(int reqCode) {
                CommonLogUtil.d(Const.LOGGER_TAG, tag + "eventPay-onLoadCanceled");
            }
        });
    }

    /**
     * Declared after the methods but static, so class initialization sets it before any callback
     * logs with it.
     */
    protected static String tag = "KSAdapter-callback";
}
