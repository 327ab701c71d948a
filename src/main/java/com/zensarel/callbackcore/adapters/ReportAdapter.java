package com.zensarel.callbackcore.adapters;

import com.zensarel.callbackcore.EventType;
import com.zensarel.callbackcore.net.AbsHttpLoader;

/**
 * A platform that reports each event with one request of its loader, and logs how it went.
 */
public abstract class ReportAdapter implements EventWorkAdapter {
    /**
     * Prefix of every log line for this adapter's reports.
     */
    private final String tag;

    protected ReportAdapter(String pTag) {
        tag = pTag;
    }

    /**
     * Called once per event, so each report gets a new loader that reads the config as it stands
     * at that moment.
     */
    protected abstract AbsHttpLoader newLoader(EventType pEventType);

    @Override
    public void eventInit() {
        // 998 and 887 are only the request codes echoed back to the listener callbacks.
        newLoader(EventType.INSTALL).start(998, new ReportLoaderListener(tag, "eventInit"));
    }

    @Override
    public void eventPay() {
        newLoader(EventType.APP_PAY).start(887, new ReportLoaderListener(tag, "eventPay"));
    }
}
