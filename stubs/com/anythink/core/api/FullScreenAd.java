// Part of the AnyThink ad SDK stand-in (see ATSDK): what its interstitial and rewarded video share.
package com.anythink.core.api;

import android.util.Log;

public abstract class FullScreenAd {
    private final String kind;
    protected final String unitId;
    private boolean ready;

    protected FullScreenAd(String kind, String unitId) {
        this.kind = kind;
        this.unitId = unitId;
    }

    protected abstract boolean hasListener();

    /** Hands the load's result to the listener: null when the ad loaded. */
    protected abstract void onLoadResult(AdError error);

    /** Hands the whole show, to its close, to the listener. */
    protected abstract void onShown(ATAdInfo info);

    public void load() {
        final AdError _error = ATSDK.takeLoadError(unitId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                if (!hasListener()) {
                    return;
                }
                ready = _error == null;
                onLoadResult(_error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        if (!ready || !hasListener()) {
            return;
        }
        ready = false;
        final ATAdInfo _info = new ATAdInfo(unitId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                onShown(_info);
            }
        });
    }

    public void onResume() {
        Log.i(ATSDK.TAG, kind + " " + unitId + " onResume");
    }

    public void onPause() {
        Log.i(ATSDK.TAG, kind + " " + unitId + " onPause");
    }

    /** Drops the loaded ad; subclasses drop their listener too. */
    public void onDestory() {
        Log.i(ATSDK.TAG, kind + " " + unitId + " onDestory");
        ready = false;
    }
}
