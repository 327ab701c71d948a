/*
 * Starts the ad SDK and exposes its static ad calls. A channel fills a Builder with its adapters;
 * builder() registers them with PluginAdapterManager, records the group id and the game activity's
 * class, then runs initSDK() and registers lifecycle callbacks. initSDK() reads the group's config
 * into appStrategy, starts analytics, inits the channel SDKs when the strategy allows, and starts
 * a one-second main-thread tick. The static request and show methods forward to the
 * PluginAdapterManager singleton.
 */
package com.jc.jinchanlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jc.gameAdapter.JCChannel;
import com.jc.gameAdapter.plugins.ChannelPluginBannerAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginInterAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginRewardVideoAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginSDKAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginSplashAdapter;
import com.jc.jinchanlib.common.CommonUtil;
import com.jc.jinchanlib.control.AppStrategy;
import com.jc.jinchanlib.control.AssetsCommonHelper;
import com.jc.jinchanlib.control.UmengHelper;
import com.jc.jinchanlib.core.AutoRunTimeController;
import com.jc.jinchanlib.core.PluginAdapterManager;
import com.jc.plugin.JCSDKProxy;

/**
 * The SDK's entry: a channel registers its adapters through the Builder, which starts the SDK.
 */
public class JCSDKManage {

    /**
     * Period of the tick, and also the delay before its first run.
     */
    private static final long TICK_MS = 1000;

    /**
     * Replaced by each initSDK() call with a strategy built from the config read there; it is null
     * until initSDK() has run, and PluginAdapterManager reads it when a video closes.
     */
    public static AppStrategy appStrategy;
    /**
     * True once the strategy allowed channel init; PluginAdapterManager resets it to false when a
     * channel's init fails and none has succeeded yet.
     */
    public static boolean isInited = false;

    /**
     * Group id stored by builder(); initSDK() uses it to pick the config asset, and until
     * builder() sets it the path becomes jcsdk/null.json.
     */
    private static String sGroupId;
    /**
     * Compared by exact class in the lifecycle callbacks, so a subclass of the game activity does
     * not match; a later builder() call replaces it.
     */
    private static Class<? extends Activity> sGameActivityClass;
    /**
     * These guards keep the tick and the lifecycle registration to one each per process, however
     * often initSDK() or builder() runs.
     */
    private static boolean sTickStarted = false;
    private static boolean sLifecycleAdded = false;

    /**
     * Each add call replaces the earlier adapter of that kind; a kind never added stays null and
     * the manager skips it.
     */
    public static class Builder {
        private final Activity mActivity;
        private final String mGroupId;
        private final JCChannel mChannel;
        private ChannelPluginSDKAdapter mSDKAdapter;
        private ChannelPluginBannerAdapter mBannerAdapter;
        private ChannelPluginInterAdapter mInterAdapter;
        private ChannelPluginRewardVideoAdapter mVideoAdapter;
        private ChannelPluginSplashAdapter mSplashAdapter;

        public Builder(Activity pActivity, String pGroupId, JCChannel pChannel) {
            mActivity = pActivity;
            mGroupId = pGroupId;
            mChannel = pChannel;
        }

        public Builder addPluginSDKAdapter(ChannelPluginSDKAdapter pAdapter) {
            mSDKAdapter = pAdapter;
            return this;
        }

        public Builder addPluginBannerAdapter(ChannelPluginBannerAdapter pAdapter) {
            mBannerAdapter = pAdapter;
            return this;
        }

        public Builder addPluginInterAdapter(ChannelPluginInterAdapter pAdapter) {
            mInterAdapter = pAdapter;
            return this;
        }

        public Builder addPluginRewardVideoAdapter(ChannelPluginRewardVideoAdapter pAdapter) {
            mVideoAdapter = pAdapter;
            return this;
        }

        public Builder addPluginSplashAdapter(ChannelPluginSplashAdapter pAdapter) {
            mSplashAdapter = pAdapter;
            return this;
        }

        /**
         * Order matters: adapters are registered before initSDK() starts the channel SDKs, and the
         * group id is stored before initSDK() reads the config.
         */
        public void builder() {
            PluginAdapterManager.getInstance().addPluginAdapters(mChannel, mSDKAdapter, mBannerAdapter, mInterAdapter, mVideoAdapter, mSplashAdapter);
            JCSDKProxy.onProxyCreate(mActivity.getApplication());
            sGroupId = mGroupId;
            sGameActivityClass = mActivity.getClass();
            initSDK(mActivity);
            addChannelLifecycleCallback();
        }
    }

    /**
     * Reads the config, starts the analytics and, when ads are on, every channel's SDK; the tick
     * starts once per process.
     */
    public static void initSDK(Activity pActivity) {
        // Must come first: the context used below is null until SDKContext.init() has run once.
        SDKContext.getInstance().init(pActivity);
        Context _context = SDKContext.getInstance().getContext();
        // readConfig also caches the parsed JSON that later channel-params lookups read; on a
        // failed read the strategy is built from empty text.
        appStrategy = new AppStrategy(AssetsCommonHelper.readConfig(_context, sGroupId));
        // All three analytics services are keyed from the strategy and all take the same channel
        // value from getUmengChannel().
        UmengHelper.initUmeng(_context, appStrategy.getUmengKey(), appStrategy.getUmengChannel());
        UmengHelper.initMta(_context, appStrategy.getMtaKey(), appStrategy.getUmengChannel());
        UmengHelper.initTalking(_context, appStrategy.getTalkingKey(), appStrategy.getUmengChannel());
        UmengHelper.upInstallChannel();
        // When the strategy says no, no channel SDK is started and isInited stays as it was, but
        // the tick still starts below.
        if (appStrategy.canBastRequest()) {
            isInited = true;
            PluginAdapterManager.getInstance().initChannelSDK();
        }
        startTick();
    }

    private static void startTick() {
        if (sTickStarted) {
            return;
        }
        sTickStarted = true;
        // The handler runs on the main looper, so each tick and its AutoRunTimeController call run
        // on the UI thread.
        final Handler _handler = new Handler(Looper.getMainLooper());
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposting first schedules the next run before the tick call, so the next run is
                // not delayed by the tick's own work.
                _handler.postDelayed(this, TICK_MS);
                AutoRunTimeController.tick(SDKContext.getInstance().getCurrActivity());
            }
        }, TICK_MS);
    }

    /**
     * Registered once: keeps the current activity and the foreground state, and hands the game
     * activity's lifecycle to the channels.
     */
    public static void addChannelLifecycleCallback() {
        if (sLifecycleAdded) {
            return;
        }
        sLifecycleAdded = true;
        ((Application) SDKContext.getInstance().getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Every resumed activity becomes current, whether or not it is the game activity.
                SDKContext.getInstance().setCurrActivity(activity);
                CommonUtil.setAppForeground(true);
                // Only the game activity's lifecycle is passed to JCSDKProxy; analytics hears
                // about every activity.
                if (activity.getClass() == sGameActivityClass) {
                    JCSDKProxy.onResume();
                }
                UmengHelper.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The current activity is not cleared on pause, so the tick keeps receiving the
                // last resumed one.
                CommonUtil.setAppForeground(false);
                if (activity.getClass() == sGameActivityClass) {
                    JCSDKProxy.onPause();
                }
                UmengHelper.onPause();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getClass() == sGameActivityClass) {
                    JCSDKProxy.onDestroy();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * These static calls only forward to the PluginAdapterManager singleton; its methods hold the
     * fallback between channels.
     */
    public static void showBanner() {
        PluginAdapterManager.getInstance().showBanner();
    }

    public static void requestInterAd() {
        PluginAdapterManager.getInstance().requestInterAd();
    }

    public static boolean isInterAdReady() {
        return PluginAdapterManager.getInstance().isInterAdReady();
    }

    public static void showInterAd() {
        PluginAdapterManager.getInstance().showInterAd();
    }

    public static void requestVideo() {
        PluginAdapterManager.getInstance().requestVideo();
    }

    public static boolean isRewardVideoReady() {
        return PluginAdapterManager.getInstance().isRewardVideoReady();
    }

    public static void showRewardVideo() {
        PluginAdapterManager.getInstance().showRewardVideo();
    }

    /**
     * Back press on the launch activity ends up here: the first registered channel's exit, or the
     * SDK's quit dialog when no SDK adapter is registered.
     */
    public static void exitGame() {
        PluginAdapterManager.getInstance().exitGame();
    }
}
