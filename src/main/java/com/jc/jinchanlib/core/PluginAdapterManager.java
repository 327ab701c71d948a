/*
 * Routes every ad call through the channels' adapters in registration order. Adapters sit in one
 * insertion-ordered map per ad kind; a request or banner show goes to the first adapter whose
 * isWork() is true, and its failure callback moves the call to the next working adapter until none
 * is left and the all-failure report runs. Readiness checks and shows take the first adapter that
 * works and is ready. Channel SDK init counts successes in canWorkSDKNumber, which gates the
 * splash, and each callback is reported to AdRunTimeController and to analytics through
 * UmengHelper.
 */
package com.jc.jinchanlib.core;

import com.jc.gameAdapter.JCChannel;
import com.jc.gameAdapter.callbacknotify.ChannelBannerNotifyListener;
import com.jc.gameAdapter.callbacknotify.ChannelInterNotifyAdListener;
import com.jc.gameAdapter.callbacknotify.ChannelRewardVideoNotifyListener;
import com.jc.gameAdapter.callbacknotify.ChannelSDKNotifyInterface;
import com.jc.gameAdapter.callbacknotify.ChannelSplashNotifyListener;
import com.jc.gameAdapter.plugins.ChannelPluginAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginBannerAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginInterAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginRewardVideoAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginSDKAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginSplashAdapter;
import com.jc.jinchanlib.JCSDKManage;
import com.jc.jinchanlib.SDKContext;
import com.jc.jinchanlib.common.CommonLogUtil;
import com.jc.jinchanlib.common.SDKUtils;
import com.jc.jinchanlib.control.AppStrategy;
import com.jc.jinchanlib.control.AssetsCommonHelper;
import com.jc.jinchanlib.control.UmengHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every channel's adapters and runs each ad call through them in order: the first working
 * channel gets the call, and a failure moves it on to the next one.
 */
public class PluginAdapterManager extends AbstractAdManage {

    private static final String TAG = "jcExtlog>";

    /**
     * Channels whose SDK init succeeded.
     */
    public static int canWorkSDKNumber = 0;

    /**
     * Built on the first getInstance() call and kept for the process.
     */
    private static PluginAdapterManager instance;

    public static PluginAdapterManager getInstance() {
        if (instance == null) {
            synchronized (PluginAdapterManager.class) {
                instance = new PluginAdapterManager();
            }
        }
        return instance;
    }

    /**
     * LinkedHashMap keeps registration order, which is the fallback order; adding a channel again
     * replaces its adapter but keeps its first position.
     */
    private final Map<JCChannel, ChannelPluginSDKAdapter> mSDKAdapters = new LinkedHashMap<>();
    private final Map<JCChannel, ChannelPluginBannerAdapter> mBannerAdapters = new LinkedHashMap<>();
    private final Map<JCChannel, ChannelPluginInterAdapter> mInterAdapters = new LinkedHashMap<>();
    private final Map<JCChannel, ChannelPluginRewardVideoAdapter> mVideoAdapters = new LinkedHashMap<>();
    private final Map<JCChannel, ChannelPluginSplashAdapter> mSplashAdapters = new LinkedHashMap<>();

    /**
     * Only non-null adapters are stored, so a channel appears only in the maps of the ad kinds it
     * supplies.
     */
    public void addPluginAdapters(JCChannel pChannel, ChannelPluginSDKAdapter pSDKAdapter, ChannelPluginBannerAdapter pBannerAdapter,
                                  ChannelPluginInterAdapter pInterAdapter, ChannelPluginRewardVideoAdapter pVideoAdapter,
                                  ChannelPluginSplashAdapter pSplashAdapter) {
        putIfPresent(mSDKAdapters, pChannel, pSDKAdapter);
        putIfPresent(mBannerAdapters, pChannel, pBannerAdapter);
        putIfPresent(mInterAdapters, pChannel, pInterAdapter);
        putIfPresent(mVideoAdapters, pChannel, pVideoAdapter);
        putIfPresent(mSplashAdapters, pChannel, pSplashAdapter);
    }

    private static <T> void putIfPresent(Map<JCChannel, T> pMap, JCChannel pChannel, T pAdapter) {
        if (pAdapter != null) {
            pMap.put(pChannel, pAdapter);
        }
    }

    /**
     * The first adapter of the map, from the given position on, whose isWork() is true.
     */
    private static <T extends ChannelPluginAdapter> JCChannel nextChannel(Map<JCChannel, T> pMap, int pFrom) {
        // The keys are copied to a list so channels can be addressed by position. Example: with
        // channels A, B, C where A does not work, pFrom 0 returns B; pFrom at or past the size
        // returns null.
        List<JCChannel> _channels = new ArrayList<>(pMap.keySet());
        for (int i = pFrom; i < _channels.size(); i++) {
            if (pMap.get(_channels.get(i)).isWork()) {
                return _channels.get(i);
            }
        }
        return null;
    }

    private static <T> int indexAfter(Map<JCChannel, T> pMap, JCChannel pChannel) {
        // Position just past the channel: with A, B, C, channel B gives 2. A channel absent from
        // the map gives -1 + 1 = 0, restarting from the first.
        return new ArrayList<>(pMap.keySet()).indexOf(pChannel) + 1;
    }

    private static String params(JCChannel pChannel) {
        // The channel's object of the config as JSON text, or "{}" when the config has none;
        // adapters read their sections from it.
        return AssetsCommonHelper.getChannelParams(pChannel.getChannelName());
    }

    //-----------------sdk init--------------------------------------------------

    public void initChannelSDK() {
        // Each registered SDK adapter is started with its own params; its callbacks may arrive
        // later, each bound to that channel's name.
        for (final Map.Entry<JCChannel, ChannelPluginSDKAdapter> _entry : mSDKAdapters.entrySet()) {
            final String _name = _entry.getKey().getChannelName();
            _entry.getValue().startInitChannelSDK(params(_entry.getKey()), new ChannelSDKNotifyInterface() {
                @Override
                public void sendChannelSDKInitSuccessCallback(ChannelPluginSDKAdapter pAdapter) {
                    // Counted per success and never lowered in this class; each success also tries
                    // the splash, so two channels succeeding call showSplash() twice.
                    canWorkSDKNumber++;
                    AdRunTimeController.getInstance().sdkInitSuccess();
                    UmengHelper.upJinchanInitEvent(UmengHelper.EVENT_JC_INITSDK_SUCCESS, "success", _name);
                    showSplash();
                }

                @Override
                public void sendChannelSDKInitFailureCallback(String pCode, String pMsg) {
                    CommonLogUtil.e(TAG, "[" + _name + "] sdk init failure---" + pCode + "---" + pMsg);
                    AdRunTimeController.getInstance().sdkInitShowFailure(pCode, pMsg);
                    UmengHelper.upJinchanInitEvent(UmengHelper.EVENT_JC_INITSDK_FAILURE, pCode + ":" + pMsg, _name);
                    UmengHelper.upJinchanNetEvent(UmengHelper.INIT_NET);
                    // With no channel working, the tick tries the init again.
                    if (canWorkSDKNumber <= 0) {
                        // Only cleared while no channel has succeeded yet; one earlier success
                        // keeps isInited true.
                        JCSDKManage.isInited = false;
                    }
                }
            });
        }
    }

    //-----------------splash--------------------------------------------------

    @Override
    public void showSplash() {
        // Nothing is shown until at least one channel SDK has inited.
        if (canWorkSDKNumber <= 0) {
            return;
        }
        // Always starts from the first splash adapter; the listener below is empty, so a failed
        // splash does not move on to another channel.
        JCChannel _channel = nextChannel(mSplashAdapters, 0);
        if (_channel == null) {
            return;
        }
        UmengHelper.upJinchanSplashEvent(UmengHelper.EVENT_JC_SHOWSPLASH, "show splash", _channel.getChannelName());
        mSplashAdapters.get(_channel).showSplash(params(_channel), new ChannelSplashNotifyListener() {
        });
    }

    //-----------------banner--------------------------------------------------

    @Override
    public void showBanner() {
        // A fresh show always starts from the first registered banner channel.
        showBanner(0);
    }

    private void showBanner(int pFrom) {
        // Example with banner channels A and B: A fails, indexAfter gives 1 and B is tried; B
        // fails, indexAfter gives 2, nextChannel returns null and the all-failure path runs.
        final JCChannel _channel = nextChannel(mBannerAdapters, pFrom);
        if (_channel == null) {
            // Also reached when no banner adapter is registered or none works, without any show
            // attempt.
            AdRunTimeController.getInstance().allBannerShowFailure(mBannerAdapters);
            return;
        }
        final String _name = _channel.getChannelName();
        mBannerAdapters.get(_channel).showBanner(params(_channel), new ChannelBannerNotifyListener() {
            @Override
            public void sendChannelShowBannerSuccess(ChannelPluginBannerAdapter pAdapter) {
                AdRunTimeController.getInstance().bannerShowSuccess();
                UmengHelper.upJinchanBannerEvent(UmengHelper.EVENT_JC_SHOWBANNER, "success", _name);
            }

            @Override
            public void sendChannelShowBannerFailure(ChannelPluginBannerAdapter pAdapter, String pCode, String pMsg) {
                AdRunTimeController.getInstance().bannerShowFailure(pCode, pMsg);
                UmengHelper.upJinchanBannerEvent(UmengHelper.EVENT_JC_SHOWBANNER_FAILURE, pCode + ":" + pMsg, _name);
                // If the adapter reports the failure synchronously, this recursion runs inside the
                // first call; its depth is bounded by the number of banner channels.
                showBanner(indexAfter(mBannerAdapters, _channel));
            }
        });
    }

    //-----------------inter--------------------------------------------------

    @Override
    public void requestInterAd() {
        // A fresh request starts from the first registered interstitial channel.
        requestInterAd(0);
    }

    private void requestInterAd(int pFrom) {
        final JCChannel _channel = nextChannel(mInterAdapters, pFrom);
        if (_channel == null) {
            AdRunTimeController.getInstance().allInterRequestFailure(mInterAdapters);
            return;
        }
        final String _name = _channel.getChannelName();
        // The request event is uploaded before each channel's attempt, so one fallback chain
        // records one request per channel tried.
        UmengHelper.upJinchanInterEvent(UmengHelper.EVENT_JC_REQUESTINTER, "request", _name);
        mInterAdapters.get(_channel).requestInterAd(params(_channel), new ChannelInterNotifyAdListener() {
            @Override
            public void sendChannelRequestSuccess(ChannelPluginInterAdapter pAdapter) {
                AdRunTimeController.getInstance().interRequestSuccess();
                UmengHelper.upJinchanInterEvent(UmengHelper.EVENT_JC_REQUESTINTER_SUCCESS, "success", _name);
            }

            @Override
            public void sendChannelRequestFailure(ChannelPluginInterAdapter pAdapter, String pCode, String pMsg) {
                AdRunTimeController.getInstance().interRequestFailure(pCode, pMsg);
                UmengHelper.upJinchanInterEvent(UmengHelper.EVENT_JC_REQUESTINTER_FAILURE, pCode + ":" + pMsg, _name);
                UmengHelper.upJinchanNetEvent(UmengHelper.REQUEST_INTER_NET);
                // Only load failures fall back; show failures below are reported but no other
                // channel is asked.
                requestInterAd(indexAfter(mInterAdapters, _channel));
            }

            @Override
            public void sendChannelShowSuccess(ChannelPluginInterAdapter pAdapter) {
                // Show and close are reported separately: interShowStart() on show,
                // interShowSuccessAndClosed() on close.
                AdRunTimeController.getInstance().interShowStart();
                UmengHelper.upJinchanInterEvent(UmengHelper.EVENT_JC_SHOWINTER, "success", _name);
            }

            @Override
            public void sendChannelShowFailure(ChannelPluginInterAdapter pAdapter, String pCode, String pMsg) {
                AdRunTimeController.getInstance().interShowFailure(pCode, pMsg);
                UmengHelper.upJinchanInterEvent(UmengHelper.EVENT_JC_SHOWINTER_FAILURE, pCode + ":" + pMsg, _name);
            }

            @Override
            public void sendChannelClosed(ChannelPluginInterAdapter pAdapter, boolean pIsReward) {
                AdRunTimeController.getInstance().interShowSuccessAndClosed();
                UmengHelper.upJinchanInterEvent(UmengHelper.EVENT_JC_CLOSEINTER, "closed", _name);
            }
        });
    }

    @Override
    public boolean isInterAdReady() {
        // Ready means some working adapter has a loaded interstitial, not necessarily the channel
        // whose request last succeeded.
        return readyInter() != null;
    }

    private ChannelPluginInterAdapter readyInter() {
        // Checks adapters in registration order and returns the first that both works and is
        // ready, or null.
        for (ChannelPluginInterAdapter _adapter : mInterAdapters.values()) {
            if (_adapter.isWork() && _adapter.isInterAdReady()) {
                return _adapter;
            }
        }
        return null;
    }

    @Override
    public void showInterAd() {
        // The interval check comes first, so a call too soon after the last interstitial returns
        // without touching any adapter or sending any callback.
        if (!AdRunTimeController.getInstance().isInterval2ShowInter()) {
            CommonLogUtil.i(TAG, "[showInterAd] too soon after the last inter");
            return;
        }
        ChannelPluginInterAdapter _adapter = readyInter();
        // With nothing ready the call does nothing and starts no new request; the caller must call
        // requestInterAd() again.
        if (_adapter != null) {
            _adapter.showInterAd();
        }
    }

    //-----------------video--------------------------------------------------

    @Override
    public void requestVideo() {
        // As with banners and interstitials, a fresh request starts from the first registered
        // video channel.
        requestVideo(0);
    }

    private void requestVideo(int pFrom) {
        final JCChannel _channel = nextChannel(mVideoAdapters, pFrom);
        if (_channel == null) {
            AdRunTimeController.getInstance().allVideoRequestFailure(mVideoAdapters);
            return;
        }
        final String _name = _channel.getChannelName();
        UmengHelper.upJinchanVideoEvent(UmengHelper.EVENT_JC_REQUESTVIDEO, "request", _name);
        mVideoAdapters.get(_channel).requestVideo(params(_channel), new ChannelRewardVideoNotifyListener() {
            @Override
            public void sendChannelRequestSuccess(ChannelPluginRewardVideoAdapter pAdapter) {
                AdRunTimeController.getInstance().videoRequestSuccess();
                UmengHelper.upJinchanVideoEvent(UmengHelper.EVENT_JC_REQUESTVIDEO_SUCCESS, "success", _name);
            }

            @Override
            public void sendChannelRequestFailure(ChannelPluginRewardVideoAdapter pAdapter, String pCode, String pMsg) {
                AdRunTimeController.getInstance().videoRequestFailure(pCode, pMsg);
                UmengHelper.upJinchanVideoEvent(UmengHelper.EVENT_JC_REQUESTVIDEO_FAILURE, pCode + ":" + pMsg, _name);
                UmengHelper.upJinchanNetEvent(UmengHelper.REQUEST_VIDEO_NET);
                // Moves on to the next working video channel; after the last one, the all-failure
                // report runs with the whole video map.
                requestVideo(indexAfter(mVideoAdapters, _channel));
            }

            @Override
            public void sendChannelShowSuccess(ChannelPluginRewardVideoAdapter pAdapter) {
                AdRunTimeController.getInstance().videoShowStart();
                UmengHelper.upJinchanVideoEvent(UmengHelper.EVENT_JC_SHOWVIDEO, "success", _name);
            }

            @Override
            public void sendChannelShowFailure(ChannelPluginRewardVideoAdapter pAdapter, String pCode, String pMsg) {
                AdRunTimeController.getInstance().videoShowFailure(pCode, pMsg);
                UmengHelper.upJinchanVideoEvent(UmengHelper.EVENT_JC_SHOWVIDEO_FAILURE, pCode + ":" + pMsg, _name);
            }

            @Override
            public void sendChannelRewarded(ChannelPluginRewardVideoAdapter pAdapter, boolean pVerify) {
                // The verify flag from the channel is passed through as given.
                AdRunTimeController.getInstance().videoChannelRewarded(pVerify);
                UmengHelper.upJinchanVideoRewardEvent(UmengHelper.EVENT_JC_VIDEOREWARD, "rewarded", _name, pVerify);
            }

            @Override
            public void sendChannelClosed(ChannelPluginRewardVideoAdapter pAdapter, boolean pIsReward) {
                AdRunTimeController.getInstance().videoShowSuccessAndClosed();
                UmengHelper.upJinchanVideoEvent(UmengHelper.EVENT_JC_CLOSEVIDEO, "closed", _name);
                // After a video closes, an interstitial follows only when the strategy's
                // showVideoEndNeedShowInter is ON and one is ready; showInterAd() still applies
                // its own interval check, so it may show nothing.
                if (JCSDKManage.appStrategy.showVideoEndNeedShowInter == AppStrategy.ON && isInterAdReady()) {
                    showInterAd();
                }
            }
        });
    }

    @Override
    public boolean isRewardVideoReady() {
        return readyVideo() != null;
    }

    private ChannelPluginRewardVideoAdapter readyVideo() {
        // Same first-working-and-ready rule as for interstitials, in registration order.
        for (ChannelPluginRewardVideoAdapter _adapter : mVideoAdapters.values()) {
            if (_adapter.isWork() && _adapter.isVideoReady()) {
                return _adapter;
            }
        }
        return null;
    }

    @Override
    public void showRewardVideo() {
        // Throttled like the interstitial: too soon after the last video, the call returns with
        // only a log line.
        if (!AdRunTimeController.getInstance().isInterval2ShowVideo()) {
            CommonLogUtil.i(TAG, "[showRewardVideo] too soon after the last video");
            return;
        }
        ChannelPluginRewardVideoAdapter _adapter = readyVideo();
        if (_adapter != null) {
            _adapter.showVideo();
        }
    }

    //-----------------exit--------------------------------------------------

    @Override
    public void exitGame() {
        // Only the first registered SDK adapter handles exit, whether or not its isWork() is true,
        // and the method returns without the dialog.
        if (!mSDKAdapters.isEmpty()) {
            mSDKAdapters.values().iterator().next().channelExitGame();
            return;
        }
        // Only with no SDK adapter registered does the SDK's own quit dialog appear, on the
        // current activity.
        SDKUtils.exitDialog(SDKContext.getInstance().getCurrActivity());
    }
}
