/*
 * Single process-wide entry point that turns a CallBackConfig into one adapter per selected
 * platform and passes each event on to them. init must run before eventInit or eventPay, because
 * both iterate the map that init creates. Calling init again replaces the map and drops the
 * earlier adapters. Each event schedules a separate delayed task per adapter through TaskManager
 * rather than calling the adapters directly. SDK_FB, SDK_MTG and SKD_OTHER have no case in init's
 * switch, so they get no adapter and receive no events.
 */
package com.zensarel.callbackcore;

import android.content.Context;

import com.zensarel.callbackcore.adapters.EventWorkAdapter;
import com.zensarel.callbackcore.adapters.impls.ks.KSAdapter;
import com.zensarel.callbackcore.adapters.impls.qtt.QTTAdapter;
import com.zensarel.callbackcore.adapters.impls.tt.TTAdapter;
import com.zensarel.callbackcore.task.TaskManager;

import java.util.HashMap;

public class CallBackSDK implements EventWorkAdapter {
    /**
     * Holder idiom: the instance is created once, when getInstance first touches this nested
     * class, through class initialization.
     */
    private static class InnerSingletonHolder {
        private static final CallBackSDK instance = new CallBackSDK();
    }

    CallBackConfig mCallBackConfig;
    Context mContext;

    /**
     * Before init, mCallBackConfig is null and this call throws NullPointerException.
     */
    public int getLogLevel() {
        return mCallBackConfig.getLogLevel();
    }

    public Context getContext() {
        return mContext;
    }

    public static CallBackSDK getInstance() {
        return CallBackSDK.InnerSingletonHolder.instance;
    }

    public CallBackConfig getCallBackConfig() {
        return mCallBackConfig;
    }

    public void init(Context pContext, CallBackConfig pCallBackConfig) {
        this.mContext = pContext;
        this.mCallBackConfig = pCallBackConfig;
        // A fresh map on each init, so adapters from an earlier init are not kept.
        this.mPlatformTypeEventWorkAdapterHashMap = new HashMap<>();
        for (PlatformType _platformType : pCallBackConfig.mPlatformTypes) {
            switch (_platformType) {
                case SDK_TT:
                    mPlatformTypeEventWorkAdapterHashMap.put(_platformType, new TTAdapter());

                    break;
                case SDK_QTT:
                    mPlatformTypeEventWorkAdapterHashMap.put(_platformType, new QTTAdapter());

                    break;
                case SDK_KS:
                    mPlatformTypeEventWorkAdapterHashMap.put(_platformType, new KSAdapter());

                    break;
            }
        }
    }

    /**
     * Keys come from the config's platform set, so each platform maps to at most one adapter.
     */
    HashMap<PlatformType, EventWorkAdapter> mPlatformTypeEventWorkAdapterHashMap;

    @Override
    public void eventInit() {
        for (PlatformType _platformType :
                mPlatformTypeEventWorkAdapterHashMap.keySet()) {
            // Kept in a final local so that the anonymous Runnable can capture it for its later
            // run.
            final EventWorkAdapter _eventWorkAdapter = mPlatformTypeEventWorkAdapterHashMap.get(_platformType);

            // Each adapter gets its own task with a delay argument of 1000, so one adapter's work
            // is not run inline by this loop.
            TaskManager.getInstance().run_proxyDelayed(new Runnable() {
                @Override
                public void run() {
                    if (_eventWorkAdapter != null)
                        _eventWorkAdapter.eventInit();
                }
            }, 1000);
        }
    }

    @Override
    public void eventPay() {
        for (PlatformType _platformType :
                mPlatformTypeEventWorkAdapterHashMap.keySet()) {
            final EventWorkAdapter _eventWorkAdapter = mPlatformTypeEventWorkAdapterHashMap.get(_platformType);

            TaskManager.getInstance().run_proxyDelayed(new Runnable() {
                @Override
                public void run() {
                    if (_eventWorkAdapter != null)
                        _eventWorkAdapter.eventPay();
                }
            }, 1000);
        }

    }
}
