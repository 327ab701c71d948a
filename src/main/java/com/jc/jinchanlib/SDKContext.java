/*
 * Holds the SDK's process-wide state in one eagerly built singleton: the application context and
 * first-start facts set by the first init(), the current activity updated by init() and the
 * lifecycle callbacks, a shared AdConfig, a log level, and a helper that runs code on the main
 * thread.
 */
package com.jc.jinchanlib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jc.jinchanlib.common.SharedPreferencesUtil;
import com.jc.jinchanlib.control.AdConfig;

/**
 * The SDK's process-wide state: application context, current activity, config reader, log level.
 */
public class SDKContext {

    private static final String SPU_FILE_TITLE = "mpext";
    private static final String SPU_HAS_STARTED = "SPU_HAS_STARTED";

    private static final SDKContext instance = new SDKContext();

    private final AdConfig mAdConfig = new AdConfig();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private Activity mCurrActivity;
    private int mLogLevel;
    private long mGameStartTime;
    private boolean mFirstStart;

    public static SDKContext getInstance() {
        return instance;
    }

    /**
     * The first call per process records the start time and whether this is the first start after
     * install; every call makes the activity the current one.
     */
    public void init(Activity pActivity) {
        mCurrActivity = pActivity;
        // Later calls stop here, so the start time and first-start flag are fixed by the first
        // activity passed in.
        if (mContext != null) {
            return;
        }
        mContext = pActivity.getApplicationContext();
        // Whole seconds since the epoch; the millisecond part is dropped by integer division.
        mGameStartTime = System.currentTimeMillis() / 1000;
        // On a fresh install the key reads the default 0, so this is a first start and 1 is then
        // written; every later process reads 1 and gets false.
        mFirstStart = SharedPreferencesUtil.getInt(mContext, SPU_FILE_TITLE, SPU_HAS_STARTED, 0) == 0;
        SharedPreferencesUtil.putInt(mContext, SPU_FILE_TITLE, SPU_HAS_STARTED, 1);
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getCurrActivity() {
        return mCurrActivity;
    }

    public void setCurrActivity(Activity pActivity) {
        mCurrActivity = pActivity;
    }

    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    public int getLogLevel() {
        return mLogLevel;
    }

    public void setLogLevel(int pLogLevel) {
        mLogLevel = pLogLevel;
    }

    public long getGameStartTime() {
        return mGameStartTime;
    }

    public boolean isFirstStart() {
        return mFirstStart;
    }

    public void runOnMainThread(Runnable pRunnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pRunnable.run();
        } else {
            mMainHandler.post(pRunnable);
        }
    }
}
