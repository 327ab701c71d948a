package com.zensarel.callbackcore.adapters.impls.qtt;

import com.zensarel.callbackcore.CallBackSDK;
import com.zensarel.callbackcore.EventType;
import com.zensarel.callbackcore.adapters.ReportAdapter;
import com.zensarel.callbackcore.net.AbsHttpLoader;

/**
 * QTT hands out the whole callback address as the callback param; the event is appended to it.
 */
public class QTTAdapter extends ReportAdapter {
    /**
     * Filled in order with the event type and the time in seconds.
     */
    protected static String urlformat = "&op2=%s&opt_active_time=%s";

    protected static String tag = "QTTAdapter-callback";

    public QTTAdapter() {
        super(tag);
    }

    @Override
    protected AbsHttpLoader newLoader(EventType pEventType) {
        // urlformat is appended directly to the QTT callback address, so its leading '&' needs
        // that address to already hold a query string.
        return new QTTHttpLoader(CallBackSDK.getInstance().getContext(), CallBackSDK.getInstance().getCallBackConfig().getQTTConfig(), pEventType);
    }
}
