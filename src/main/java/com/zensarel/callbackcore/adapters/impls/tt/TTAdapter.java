/*
 * Holds Ocean Engine's report address, query format and log tag, and hands each event to a fresh
 * TTHttpLoader built from the SDK's context and TT config.
 */
package com.zensarel.callbackcore.adapters.impls.tt;

import com.zensarel.callbackcore.CallBackSDK;
import com.zensarel.callbackcore.EventType;
import com.zensarel.callbackcore.adapters.ReportAdapter;
import com.zensarel.callbackcore.net.AbsHttpLoader;

/**
 * Ocean Engine's activate callback.
 */
public class TTAdapter extends ReportAdapter {
    /**
     * TTHttpLoader concatenates the formatted query directly after this, so the trailing "?"
     * starts the query string.
     */
    protected static String reportUrl = "https://ad.oceanengine.com/track/activate/?";
    /**
     * Filled in order with callback param, time in seconds, event type and source.
     */
    protected static String urlformat = "callback=%s&conv_time=%s&event_type=%s&source=%s";

    protected static String tag = "TTAdapter-callback";

    public TTAdapter() {
        super(tag);
    }

    @Override
    protected AbsHttpLoader newLoader(EventType pEventType) {
        return new TTHttpLoader(CallBackSDK.getInstance().getContext(), CallBackSDK.getInstance().getCallBackConfig().getTTConfig(), pEventType);
    }
}
