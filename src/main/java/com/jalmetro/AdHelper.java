/*
 * Registers five ad plugin adapters (SDK init, banner, interstitial, rewarded video and splash)
 * with a JCSDKManage builder, each backed by the ATSDK ad library. initSDK must run first: it
 * stores the shared AdConfig and channel, and every adapter parses its ad id and options from the
 * JSON string handed to it through that config. The init adapter sets the static isSDKWork flag,
 * and the banner, interstitial, video and splash adapters report it from isWork. The static
 * isVshow flag is raised by the rewarded video callbacks while a video plays, and the banner path
 * reads it to skip loading and placing the banner. Each ad request obtains a reqno from BHTSDK,
 * and the load, show, click and close reports for that ad are sent with it.
 */
package com.jalmetro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.bhtcore.BHTSDK;
import com.androidx.bhtdynamicloadInterface.AdType;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.toutiao.TTRewardedVideoSetting;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.jc.gameAdapter.JCChannel;
import com.jc.gameAdapter.callbacknotify.ChannelBannerNotifyListener;
import com.jc.gameAdapter.callbacknotify.ChannelInterNotifyAdListener;
import com.jc.gameAdapter.callbacknotify.ChannelRewardVideoNotifyListener;
import com.jc.gameAdapter.callbacknotify.ChannelSDKNotifyInterface;
import com.jc.gameAdapter.callbacknotify.ChannelSplashNotifyListener;
import com.jc.gameAdapter.plugins.ChannelPluginBannerAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginInterAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginRewardVideoAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginSDKAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginSplashAdapter;
import com.jc.jinchanlib.JCSDKManage;
import com.jc.jinchanlib.SDKContext;
import com.jc.jinchanlib.common.CommonLogUtil;
import com.jc.jinchanlib.common.SDKUtils;
import com.jc.jinchanlib.control.AdConfig;
import com.jc.jinchanlib.control.AssetsCommonHelper;
import com.jc.jinchanlib.control.UmengHelper;
import com.jc.plugin.JCSDKProxy;
import com.jc.plugin.adapter.callback.JCSDKActivityPluginAdapter;
import com.jc.plugin.adapter.callback.JCSDKApplicationPluginAdapter;

/**
 * 接入sdk，配置接口
 */

public class AdHelper {

    /**
     * Used both as the log tag and as the prefix of every log line and Umeng event text in this
     * class, so changing it changes how all of these messages are labelled.
     */
    private static final String LOGGER_TAG = "uparpu";

    /**
     * Assigned at the start of initSDK, before the builder is created, so every adapter built
     * there can parse its JSON parameters through it.
     */
    private static AdConfig adConfig;
    /**
     * Fixed to CHANNEL_UPARPU in initSDK; it is passed to the builder and returned by
     * getChannelName.
     */
    private static JCChannel mJCChannel;
    /**
     * Becomes true only in the ATSDK init success callback and false on missing keys or on init
     * failure; the banner, interstitial, video and splash adapters return it from isWork.
     */
    private static boolean isSDKWork = false;
    /**
     * Set true when a rewarded video starts playing and cleared when a video loads, fails to load,
     * fails to play or is closed; while true, the banner is neither loaded nor placed and
     * isVideoReady returns false.
     */
    private static boolean isVshow = false;

    /**
     * Builds the manager with all five adapters and finishes with builder(); no ad is loaded here.
     * pActivity is captured for SDK init, the exit dialog, banner creation and placement, and
     * launching the splash screen, while interstitial and video ads use the current activity from
     * SDKContext instead.
     */
    public static void initSDK(final Activity pActivity, String pGroupId) {
        adConfig = SDKContext.getInstance().getAdConfig();
        mJCChannel = JCChannel.CHANNEL_UPARPU;
        new JCSDKManage.Builder(pActivity, pGroupId, mJCChannel)
                .addPluginSDKAdapter(new ChannelPluginSDKAdapter() {


                    @Override
                    public String getChannelName() {
                        return mJCChannel.getChannelName();
                    }

                    @Override
                    public String getChannelVersion() {
                        // No version string is supplied for this channel.
                        return null;
                    }

                    @Override
                    public void startInitChannelSDK(String pParamsJson, final ChannelSDKNotifyInterface pChannelSDKNotifyInterface) {
                        //解析参数
                        final String appId = adConfig.getChannelInitParams(pParamsJson, "appid");
                        // Both keys are read from the same JSON that the manager passes to
                        // startInitChannelSDK; either may come back empty, which is checked below.
                        final String appKey = adConfig.getChannelInitParams(pParamsJson, "appkey");

                        CommonLogUtil.d("jcExtlog>", LOGGER_TAG + " ad sdk init start---" + "appid:" + appId + "---appkey:" + appKey);
                        // Sends the same app id and key as an event through UmengHelper, alongside
                        // the debug log above.
                        UmengHelper.upTTEvent(LOGGER_TAG + " appid[" + appId + "] appkey[" + appKey + "]");

                        // Captured because inside the anonymous ATSDKInitListener below, this
                        // refers to the listener, while the success callback must hand back the
                        // adapter itself.
                        final ChannelPluginSDKAdapter sdkAdapter = this;
                        // If either value is empty, ATSDK.init is never called, the flag stays
                        // false and the failure is reported with code "-1".
                        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                            //上报失败结果
                            isSDKWork = false;
                            pChannelSDKNotifyInterface.sendChannelSDKInitFailureCallback("-1", "appid or appkey is null");
                            return;
                        }

                        //初始化SDK
                        ATSDK.init(pActivity, appId, appKey, new ATSDKInitListener() {
                            @Override
                            public void onSuccess() {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad init success...");
                                // The order matters: the init report and the flag are updated
                                // before the success callback goes out, so isWork already returns
                                // true when the manager hears of success.
                                BHTSDK.getInstance().isInitReport(pActivity);
                                isSDKWork = true;
                                pChannelSDKNotifyInterface.sendChannelSDKInitSuccessCallback(sdkAdapter);
                            }

                            @Override
                            public void onFail(String s) {
                                CommonLogUtil.e(LOGGER_TAG, LOGGER_TAG + " ad init fail ..." + s);
                                isSDKWork = false;
                                // Init failures use code "0" and pass the SDK's message, while
                                // missing keys use "-1", so the caller can tell the two cases
                                // apart.
                                pChannelSDKNotifyInterface.sendChannelSDKInitFailureCallback("0", s);
                            }
                        });
                        //是否开启输出log debug==true
                        // Network log output is enabled whenever the configured log level is below
                        // 5.
                        ATSDK.setNetworkLogDebug(SDKContext.getInstance().getLogLevel() < 5);
                        // The channel comes from AssetsCommonHelper and is set right after the
                        // init call has been issued.
                        ATSDK.setChannel(AssetsCommonHelper.getMChannel());
                    }

                    @Override
                    public void channelExitGame() {
                        // Exiting the game is delegated to SDKUtils.exitDialog on the activity
                        // captured in initSDK.
                        SDKUtils.exitDialog(pActivity);
                    }

                    @Override
                    public boolean isWork() {
                        // Returns false whatever the value of isSDKWork, unlike the other
                        // adapters.
                        return false;
                    }
                })

                .addPluginBannerAdapter(new ChannelPluginBannerAdapter() {
                    // Kept so the listener callbacks, where this is the listener, can pass the
                    // adapter back to the notify listener.
                    ChannelPluginBannerAdapter _channelPluginBannerAdapter;

                    // Holds the request number from the latest banner load; the load result,
                    // click, show and close reports all use it, and each new load overwrites it.
                    String reqno;

                    @Override
                    public void showBanner(String pParamsJson, final ChannelBannerNotifyListener pChannelBannerNotifyListener) {
                        _channelPluginBannerAdapter = this;
                        //解析参数
                        final String bannerId = adConfig.getChannelBannerParams(pParamsJson, "adid");
                        // Only the exact value "top" pins the banner to the top; for example
                        // "bottom" or "center" both give isTop false and place it at the bottom.
                        final boolean isTop = adConfig.getChannelBannerParams(pParamsJson, "location").equals("top");
                        // Interpreted as an offset from the top edge when isTop is true, or as the
                        // gap above the bottom edge otherwise (see showBannerView).
                        final int topMargin = Integer.parseInt(adConfig.getChannelBannerParams(pParamsJson, "topmargin"));

                        // With an empty ad id and a listener present, the failure is reported with
                        // code "-1" and nothing is loaded.
                        if (TextUtils.isEmpty(bannerId) && pChannelBannerNotifyListener != null) {
                            //上报失败结果
                            pChannelBannerNotifyListener.sendChannelShowBannerFailure(this, "-1", "banner adid is null");
                            return;
                        }

                        // One ATBannerView is created lazily and stored in the static field, so
                        // every later showBanner call reuses the same view.
                        if (mBannerView == null) {
                            mBannerView = new ATBannerView(pActivity);
                        }
                        CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad [Banner] init...isTop? " + isTop);
                        // The listener is replaced on each call, so the callbacks always use this
                        // call's isTop, topMargin and notify listener.
                        mBannerView.setBannerAdListener(new ATBannerListener() {
                            @Override
                            public void onBannerLoaded() {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad banner onBannerLoaded");
                                // Placement happens when the ad loads, not when it shows; success
                                // reaches the game's listener only later, in onBannerShow.
                                showBannerView(pActivity, isTop, topMargin);
                                BHTSDK.getInstance().isReqResultReport(pActivity, reqno, "success");

                            }

                            @Override
                            public void onBannerFailed(AdError adError) {
                                // Load failures are reported to BHTSDK with the error description
                                // and forwarded with the SDK's code and description.
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad banner onBannerFailed..." + adError.printStackTrace());
                                BHTSDK.getInstance().isReqResultReport(pActivity, reqno, adError.getDesc());
                                if (pChannelBannerNotifyListener != null) {
                                    pChannelBannerNotifyListener.sendChannelShowBannerFailure(_channelPluginBannerAdapter, adError.getCode(), adError.getDesc());
                                }
                            }

                            //区分了点击和展示这个方法其实是点击的回调
                            @Override
                            public void onBannerClicked(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad banner onBannerClicked...");
                                // Clicks are reported to BHTSDK only; the game's listener is not
                                // told.
                                BHTSDK.getInstance().isClickedReport(reqno);
                            }

                            //区分了点击和展示这个方法其实是展示的回调
                            @Override
                            public void onBannerShow(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad banner onBannerShow...");
                                // This impression callback is the only place where banner success
                                // is sent to the game's listener.
                                BHTSDK.getInstance().isShowedReport(AdType.BANNER, reqno);
                                if (pChannelBannerNotifyListener != null) {
                                    pChannelBannerNotifyListener.sendChannelShowBannerSuccess(_channelPluginBannerAdapter);
                                }
                            }

                            @Override
                            public void onBannerClose() {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad banner onBannerClose...");
                                // Closing detaches the view from its parent and reports the close;
                                // the game's listener receives no callback.
                                hideView();
                                BHTSDK.getInstance().isCloseReport(pActivity, reqno);
                            }

                            @Override
                            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                                // Auto-refreshes and auto-refresh failures are only logged; no new
                                // reqno is requested for them.
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad banner onBannerAutoRefreshed...");
                            }

                            @Override
                            public void onBannerAutoRefreshFail(AdError adError) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad banner onBannerAutoRefreshFail..." + adError.printStackTrace());

                            }
                        });
                        // While a rewarded video is playing, the new listener is installed but no
                        // load starts, and the caller receives no callback for this request.
                        if (!isVshow) {
                            CommonLogUtil.d("jcExtlog>", LOGGER_TAG + " load bannder --- banner id is:" + bannerId);
                            // The unit id is set before every load, and reqno is fetched before
                            // loadAd so the load callbacks report against this request.
                            mBannerView.setUnitId(bannerId);
                            reqno = BHTSDK.getInstance().isRequestReport(pActivity, AdType.BANNER, bannerId);
                            mBannerView.loadAd();
                        }

                    }

                    @Override
                    public boolean isWork() {
                        // Banner availability follows the result of SDK init.
                        return isSDKWork;
                    }
                })

                .addPluginInterAdapter(new ChannelPluginInterAdapter() {
                    // Both are stored on each request so the ad callbacks report to the adapter
                    // and listener from the latest request.
                    ChannelPluginInterAdapter _channelPluginInterAdapter;
                    ChannelInterNotifyAdListener _channelInterNotifyAdListener;

                    //显示插页
                    ATInterstitial mInterstitialAd = null;
                    // Replaced each time a load is issued; the close report uses the previous
                    // value before the reload overwrites it.
                    String reqno;

                    // True from the moment a shown interstitial is posted to the main thread until
                    // the next load result or close; while true, isInterAdReady returns false.
                    boolean isIShow = false;

                    // Reset when an interstitial is shown and set when it closes.
                    boolean uparpuHasCloseListener = false;

                    @Override
                    public void requestInterAd(String pParamsJson, final ChannelInterNotifyAdListener pChannelInterNotifyAdListener) {
                        _channelPluginInterAdapter = this;
                        _channelInterNotifyAdListener = pChannelInterNotifyAdListener;

                        // Without a listener there is nowhere to report, so the request ends after
                        // logging and nothing is loaded.
                        if (_channelInterNotifyAdListener == null) {
                            CommonLogUtil.e(LOGGER_TAG + " ad return listener is null");
                            return;
                        }
                        //解析参数
                        final String interId = adConfig.getChannelInterParams(pParamsJson, "adid");
                        // An empty ad id fails the request with code "-1".
                        if (TextUtils.isEmpty(interId)) {
                            CommonLogUtil.e(LOGGER_TAG + " ad return slot_id is empty");
                            _channelInterNotifyAdListener.sendChannelRequestFailure(_channelPluginInterAdapter, "-1", "Return inter adid is empty");
                            return;
                        }

                        // The ad is bound to the activity current at request time, not the one
                        // passed to initSDK; with none available, the request fails with "-1".
                        final Activity _activity = SDKContext.getInstance().getCurrActivity();
                        if (_activity == null) {
                            CommonLogUtil.e(LOGGER_TAG + " ad return activity is null");
                            _channelInterNotifyAdListener.sendChannelRequestFailure(_channelPluginInterAdapter, "-1", "Return activity is null");
                            return;
                        }

                        //判断广告是否已加载
                        if (isInterAdReady()) {
                            // An ad already loaded and not on screen is reported as a success at
                            // once, with no new load and no new reqno.
                            CommonLogUtil.e(LOGGER_TAG + " ad return ad is ready");
                            _channelInterNotifyAdListener.sendChannelRequestSuccess(_channelPluginInterAdapter);
                            return;
                        }

                        // Once the ad object exists it is only reloaded; it keeps the unit id it
                        // was created with, so a different interId here only affects the report.
                        // Here reqno is assigned after load() is called.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.load();
                            reqno = BHTSDK.getInstance().isRequestReport(_activity, AdType.INTER, interId);
                            return;
                        }

                        // Created once and reused until the activity's onDestroy clears it, after
                        // which the next request builds a new ad and listener.
                        mInterstitialAd = new ATInterstitial(_activity, interId);

                        // Forwards the host activity's pause, resume and destroy to the
                        // interstitial.
                        JCSDKProxy.setActivityCallback(new JCSDKActivityPluginAdapter() {
                            @Override
                            public void onDestroy() {
                                if (mInterstitialAd != null) {
                                    CommonLogUtil.e(LOGGER_TAG + " ad interstitial ad onDestroy");
                                    mInterstitialAd.onDestory();
                                    // Clearing the field makes isInterAdReady return false and
                                    // makes the next request recreate the ad.
                                    mInterstitialAd = null;
                                }
                            }

                            @Override
                            public void onResume() {
                                super.onResume();
                                if (mInterstitialAd != null) {
                                    CommonLogUtil.e(LOGGER_TAG + " ad interstitial ad onResume");
                                    mInterstitialAd.onResume();
                                }
                            }

                            @Override
                            public void onPause() {
                                super.onPause();
                                if (mInterstitialAd != null) {
                                    CommonLogUtil.e(LOGGER_TAG + " ad interstitial ad onPause");
                                    mInterstitialAd.onPause();
                                }
                            }
                        });

                        // Registered once per ad object; it captures this request's activity and
                        // interId, which later reloads keep using.
                        mInterstitialAd.setAdListener(new ATInterstitialListener() {
                            @Override
                            public void onInterstitialAdLoaded() {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdLoaded");
                                // The load result is reported under the reqno of the pending
                                // request.
                                BHTSDK.getInstance().isReqResultReport(_activity, reqno, "success");
                                if (_channelInterNotifyAdListener != null) {
                                    _channelInterNotifyAdListener.sendChannelRequestSuccess(_channelPluginInterAdapter);
                                }

                                // A fresh load means nothing is on screen, so the showing flag is
                                // cleared.
                                isIShow = false;

                            }

                            @Override
                            public void onInterstitialAdLoadFail(AdError adError) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdLoadFail-->" + adError.printStackTrace());
                                BHTSDK.getInstance().isReqResultReport(_activity, reqno, adError.getDesc());
                                if (_channelInterNotifyAdListener != null) {
                                    // The description names the ad id, e.g. id A with SDK text "no
                                    // fill" becomes "inter adid--[A]---no fill".
                                    _channelInterNotifyAdListener.sendChannelRequestFailure(_channelPluginInterAdapter, adError.getCode(), "inter adid--[" + interId + "]---" + adError.getDesc());
                                }

                                isIShow = false;

                            }

                            @Override
                            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdClicked");
                                BHTSDK.getInstance().isClickedReport(reqno);
                            }

                            @Override
                            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdShow");
                                //重置关闭标识符
                                uparpuHasCloseListener = false;
                                // Reported at once, while the success callback to the game is
                                // posted to the main thread below.
                                BHTSDK.getInstance().isShowedReport(AdType.INTER, reqno);
                                if (_channelInterNotifyAdListener != null) {
                                    // isIShow is set inside the posted runnable, so until it runs
                                    // isInterAdReady can still report true for the ad being shown.
                                    SDKContext.getInstance().runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isIShow = true;
                                            _channelInterNotifyAdListener.sendChannelShowSuccess(_channelPluginInterAdapter);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdClose");
                                // The close report must go out before reqno is overwritten by the
                                // reload that follows.
                                uparpuHasCloseListener = true;
                                BHTSDK.getInstance().isCloseReport(_activity, reqno);

                                // Cleared before the automatic reload so readiness is judged by
                                // the SDK again.
                                isIShow = false;


                                //关闭时自动load一次
                                mInterstitialAd.load();
                                // The reload gets a new reqno, so later load results are reported
                                // against this new request.
                                reqno = BHTSDK.getInstance().isRequestReport(_activity, AdType.INTER, interId);
                                // The closed callback always passes true, whatever atAdInfo
                                // contains.
                                if (_channelInterNotifyAdListener != null) {
                                    // onInterstitialAdClose中的第一个参数atAdInfo为当前关闭的广告信息，默认设置成功发放奖励，可按照需求自主设置
                                    _channelInterNotifyAdListener.sendChannelClosed(_channelPluginInterAdapter, true);
                                }
                            }

                            @Override
                            public void onInterstitialAdVideoStart() {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdVideoStart");
                            }

                            @Override
                            public void onInterstitialAdVideoEnd() {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdVideoEnd");
                            }

                            @Override
                            public void onInterstitialAdVideoError(AdError adError) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad inter onInterstitialAdVideoError-->" + adError);
                                if (_channelInterNotifyAdListener != null) {
                                    // A video error during display is forwarded as a show failure,
                                    // not a load failure.
                                    _channelInterNotifyAdListener.sendChannelShowFailure(_channelPluginInterAdapter, adError.getCode(), adError.getDesc());
                                }
                            }
                        });

                        CommonLogUtil.i("jcExtlog>", LOGGER_TAG + " ad inter load inter --- inter id is:" + interId);
                        // First request for a newly created ad; reqno is assigned after load() is
                        // called.
                        mInterstitialAd.load();
                        reqno = BHTSDK.getInstance().isRequestReport(_activity, AdType.INTER, interId);
                    }

                    @Override
                    public boolean isInterAdReady() {
                        // While an interstitial is on screen it reports not ready, even if the SDK
                        // would say otherwise.
                        if (isIShow) {
                            return false;
                        }

                        if (mInterstitialAd != null) {
                            return mInterstitialAd.isAdReady();
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void showInterAd() {
                        // Runs on the main thread; with an ad ready it shows it, otherwise it
                        // starts a load without a new reqno or any listener callback, and with no
                        // ad object it does nothing.
                        SDKContext.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mInterstitialAd != null) {
                                    if (isInterAdReady()) {
                                        mInterstitialAd.show();
                                    } else {
                                        mInterstitialAd.load();
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public boolean isWork() {
                        // Interstitial availability follows the result of SDK init.
                        return isSDKWork;
                    }
                })

                .addPluginRewardVideoAdapter(new ChannelPluginRewardVideoAdapter() {
                    ChannelPluginRewardVideoAdapter _channelPluginRewardVideoAdapter;
                    ChannelRewardVideoNotifyListener _channelRewardVideoNotifyListener;

                    // Created on the first successful request and reused until onDestroy clears
                    // it.
                    ATRewardVideoAd mRewardVideoAd = null;
                    // Replaced on every load; the close report uses the old value before the
                    // reload overwrites it.
                    String reqno;

                    @Override
                    public void requestVideo(String pParamsJson, final ChannelRewardVideoNotifyListener pChannelRewardVideoNotifyListener) {
                        _channelPluginRewardVideoAdapter = this;
                        _channelRewardVideoNotifyListener = pChannelRewardVideoNotifyListener;

                        // Without a listener the request ends after logging.
                        if (_channelRewardVideoNotifyListener == null) {
                            CommonLogUtil.e(LOGGER_TAG + " ad return listener is null");
                            return;
                        }

                        //解析参数
                        final String videoId = adConfig.getChannelVideoParams(pParamsJson, "adid");
                        // An empty ad id fails the request with code "-1".
                        if (TextUtils.isEmpty(videoId)) {
                            CommonLogUtil.e(LOGGER_TAG + " ad return slot_id is empty");
                            _channelRewardVideoNotifyListener.sendChannelRequestFailure(_channelPluginRewardVideoAdapter, "-1", "video adid is null");
                            return;
                        }

                        // Bound to the activity current at request time; with none available, the
                        // request fails with "-1".
                        final Activity _activity = SDKContext.getInstance().getCurrActivity();
                        if (_activity == null) {
                            CommonLogUtil.e(LOGGER_TAG + " ad return activity is null");
                            _channelRewardVideoNotifyListener.sendChannelRequestFailure(_channelPluginRewardVideoAdapter, "-1", "Return activity is null");
                            return;
                        }


                        //判断广告是否已加载
                        if (isVideoReady()) {
                            // Reports success at once if a video is loaded and not playing,
                            // without loading again.
                            CommonLogUtil.e(LOGGER_TAG + " ad return ad is ready");
                            _channelRewardVideoNotifyListener.sendChannelRequestSuccess(_channelPluginRewardVideoAdapter);
                            return;
                        }


                        //已创建过广告对象则直接重新加载，否则新建广告对象并请求
                        if (mRewardVideoAd != null) {
                            // A reload keeps the unit id the ad was created with; here reqno is
                            // fetched after load() is called.
                            mRewardVideoAd.load();
                            reqno = BHTSDK.getInstance().isRequestReport(_activity, AdType.RVIDEO, videoId);
                            return;
                        }

                        CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad video load video --- video id is:" + videoId);
                        // The video ad is built for the current activity with this request's ad
                        // id.
                        mRewardVideoAd = new ATRewardVideoAd(_activity, videoId);

                        // Forwards pause, resume and destroy to the video ad; destroy clears the
                        // field so the next request recreates it.
                        JCSDKProxy.setActivityCallback(new JCSDKActivityPluginAdapter() {
                            @Override
                            public void onDestroy() {
                                if (mRewardVideoAd != null) {
                                    CommonLogUtil.e(LOGGER_TAG + " ad rewardVideo ad onDestroy");
                                    mRewardVideoAd.onDestory();
                                    mRewardVideoAd = null;
                                }
                            }

                            @Override
                            public void onResume() {
                                super.onResume();
                                if (mRewardVideoAd != null) {
                                    CommonLogUtil.e(LOGGER_TAG + " ad rewardVideo ad onResume");
                                    mRewardVideoAd.onResume();
                                }
                            }

                            @Override
                            public void onPause() {
                                super.onPause();
                                if (mRewardVideoAd != null) {
                                    CommonLogUtil.e(LOGGER_TAG + " ad rewardVideo ad onPause");
                                    mRewardVideoAd.onPause();
                                }
                            }
                        });


                        // Every request passes this same fixed user id, with empty custom data.
                        String userid = "test_userid_001";
                        String customData = "";
                        mRewardVideoAd.setUserData(userid, customData);

                        TTRewardedVideoSetting ttUpArpuRewardedVideoSetting = new TTRewardedVideoSetting();
                        ttUpArpuRewardedVideoSetting.setRequirePermission(true);
                        // The TTRewardedVideoSetting with requirePermission true is added under
                        // key 15 before the listener is set and the first load is made.
                        mRewardVideoAd.addSetting(15, ttUpArpuRewardedVideoSetting);

                        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad video onRewardedVideoAdLoaded");
                                BHTSDK.getInstance().isReqResultReport(_activity, reqno, "success");
                                if (_channelRewardVideoNotifyListener != null) {
                                    _channelRewardVideoNotifyListener.sendChannelRequestSuccess(_channelPluginRewardVideoAdapter);
                                    // isVshow is cleared on load only when a listener is present;
                                    // the same guard applies in the failure, play-failure and
                                    // close callbacks.
                                    isVshow = false;
                                }
                            }

                            @Override
                            public void onRewardedVideoAdFailed(AdError adError) {
                                CommonLogUtil.e(LOGGER_TAG, LOGGER_TAG + " ad video onRewardedVideoAdFailed---" + adError.getCode() + "---" + adError.getDesc());
                                BHTSDK.getInstance().isReqResultReport(_activity, reqno, adError.getDesc());
                                if (_channelRewardVideoNotifyListener != null) {
                                    // A failed load clears the playing flag, so banners can load
                                    // again.
                                    isVshow = false;
                                    _channelRewardVideoNotifyListener.sendChannelRequestFailure(_channelPluginRewardVideoAdapter, adError.getCode(), adError.getDesc());
                                }
                            }

                            @Override
                            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad video onRewardedVideoAdPlayStart");
                                if (_channelRewardVideoNotifyListener != null) {
                                    // Raising the flag here stops banner loading and placement
                                    // until the video is closed or fails.
                                    isVshow = true;
                                    _channelRewardVideoNotifyListener.sendChannelShowSuccess(_channelPluginRewardVideoAdapter);
                                }
                            }

                            @Override
                            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad video onRewardedVideoAdPlayEnd");
                                // Video impressions are reported when playback ends, not when it
                                // starts as for the interstitial.
                                BHTSDK.getInstance().isShowedReport(AdType.RVIDEO, reqno);
                                //回调成功反馈
                                if (_channelRewardVideoNotifyListener != null) {
                                    // The reward is granted with true when playback ends; onReward
                                    // below does nothing, so this is the only reward path.
                                    _channelRewardVideoNotifyListener.sendChannelRewarded(_channelPluginRewardVideoAdapter, true);
                                }
                            }

                            @Override
                            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                                if (_channelRewardVideoNotifyListener != null) {
                                    // A play failure clears the flag before the failure is
                                    // forwarded with the SDK's code.
                                    isVshow = false;
                                    CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad video onRewardedVideoAdPlayFailed-->" + adError.printStackTrace());
                                    _channelRewardVideoNotifyListener.sendChannelShowFailure(_channelPluginRewardVideoAdapter, adError.getCode(), adError.getDesc());
                                }
                            }

                            @Override
                            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad video onRewardedVideoAdClosed");
                                // The close report must use the reqno of the shown video before
                                // the automatic reload replaces it.
                                BHTSDK.getInstance().isCloseReport(_activity, reqno);
                                //关闭时自动load一次
                                mRewardVideoAd.load();
                                // The reload after close gets a new reqno, and its result arrives
                                // through onRewardedVideoAdLoaded or onRewardedVideoAdFailed.
                                reqno = BHTSDK.getInstance().isRequestReport(_activity, AdType.RVIDEO, videoId);
                                if (_channelRewardVideoNotifyListener != null) {
                                    // Cleared on close so banners resume and isVideoReady can
                                    // report true again once the reload finishes.
                                    isVshow = false;
                                    // onRewardedVideoAdClosed中的第一个参数atAdInfo为当前关闭的广告信息，默认设置成功发放奖励，可按照需求自主设置
                                    _channelRewardVideoNotifyListener.sendChannelClosed(_channelPluginRewardVideoAdapter, true);
                                }
                            }

                            @Override
                            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad video onRewardedVideoAdPlayClicked");
                                // Clicks are reported to BHTSDK only; the game's listener is not
                                // notified.
                                BHTSDK.getInstance().isClickedReport(reqno);
                            }

                            @Override
                            public void onReward(ATAdInfo atAdInfo) {

                            }
                        });

                        //最终请求广告
                        mRewardVideoAd.load();
                        // First request for a newly created ad; reqno is assigned after the load
                        // call.
                        reqno = BHTSDK.getInstance().isRequestReport(_activity, AdType.RVIDEO, videoId);
                    }

                    @Override
                    public boolean isVideoReady() {
                        // A playing video reports not ready, so a request during playback triggers
                        // a reload instead of an instant success.
                        if (isVshow) {
                            return false;
                        }

                        if (mRewardVideoAd != null) {
                            return mRewardVideoAd.isAdReady();
                        }

                        return false;
                    }

                    @Override
                    public void showVideo() {
                        // Runs on the main thread; if no video is ready it reloads without a reqno
                        // or listener callback, and with no ad object it does nothing.
                        SDKContext.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRewardVideoAd != null) {
                                    if (isVideoReady()) {
                                        mRewardVideoAd.show();
                                    } else {
                                        mRewardVideoAd.load();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public boolean isWork() {
                        // Video availability follows the result of SDK init.
                        return isSDKWork;
                    }
                })

                .addPluginSplashAdapter(new ChannelPluginSplashAdapter() {

                    @Override
                    public void showSplash(String pParamsJson, ChannelSplashNotifyListener pChannelSplashNotifyListener) {
                        // The ad id is passed on unchecked; an empty value still starts the splash
                        // screen.
                        final String splashAdId = adConfig.getChannelOpenParams(pParamsJson, "adid");
                        CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad splash show");
                        Intent intent = new Intent(pActivity, SplashShowActivity.class);
                        intent.putExtra("SplashAd", splashAdId);
                        // Launches SplashShowActivity from the init-time activity with the id as
                        // the "SplashAd" extra; this adapter sends no callback to the splash
                        // listener.
                        pActivity.startActivity(intent);
                    }

                    @Override
                    public boolean isWork() {
                        // Splash availability follows the result of SDK init.
                        return isSDKWork;
                    }
                })

                .builder();

    }

    /**
     * Shared by the banner adapter, showBannerView and hideView; stays null until the first
     * showBanner call.
     */
    private static ATBannerView mBannerView;

    /**
     * 旧版广告平台调用
     */
    public static void initActivity() {
        // Registers an activity callback whose onDestroy only defers to the base adapter.
        JCSDKProxy.setActivityCallback(new JCSDKActivityPluginAdapter() {
            @Override
            public void onDestroy() {
                super.onDestroy();
            }
        });
    }


    /**
     * 旧版广告平台调用
     * 用于广告平台有单独创建application初始化
     */
    public static void initApplication() {
        // Registers an application callback whose onProxyCreate only defers to the base adapter.
        JCSDKProxy.setApplicationCallback(new JCSDKApplicationPluginAdapter() {
            @Override
            public void onProxyCreate(Application application) {
                super.onProxyCreate(application);
            }
        });
    }


    //设置广告view，通过parentview设置
    private static void showBannerView(final Activity pActivity, final boolean isTop, final int topMargin) {

        // Placement needs a banner view, which exists only after showBanner has run.
        if (mBannerView == null) {
            return;
        }

        // A video that started playing while the banner loaded stops placement here as well.
        if (isVshow) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int screenWidth = dm.widthPixels;
        final int screenHeigh = dm.heightPixels;
        int height_coefficient = 10;
        // Landscape uses a sixth of the screen height, portrait a tenth: 1080x1920 gives 980x192
        // px, and 1920x1080 gives 1820x180 px.
        if (screenHeigh < screenWidth) {
            //横屏
            height_coefficient = 6;
        }

        // Being 100 px narrower than the screen, combined with the 50 px left margin below, leaves
        // 50 px free on each side.
        final int fwidth = screenWidth - 100;
        final int fheight = screenHeigh / height_coefficient;
        // The view is detached and re-added on the UI thread, since the load callback thread is
        // not guaranteed here.
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The shared view may still sit in a parent from an earlier load, so it is
                // detached before being added again.
                hideView();

                //添加到activity的内容视图上
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(fwidth, fheight);
                // Matches half of the 100 px width reduction so the banner is centred
                // horizontally.
                layoutParams.leftMargin = 50;

                // For a bottom banner on a 1920 px tall screen, with a height of 192 and topmargin
                // 20, the top margin is 1920 - 192 - 20 = 1708.
                if (isTop) {
                    //顶部
                    layoutParams.topMargin = topMargin;
                } else {
                    //底部
                    layoutParams.topMargin = screenHeigh - fheight - topMargin;
                }

                // Top-left gravity makes both margins measure from the top-left corner of the
                // content frame.
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                mBannerView.setLayoutParams(layoutParams);
                // The alpha byte is 00, so the background behind the banner is fully transparent.
                mBannerView.setBackgroundColor(Color.parseColor("#00FF0000"));

                // addContentView lays the banner over the activity's existing content instead of
                // replacing it.
                pActivity.addContentView(mBannerView, layoutParams);
            }
        });

    }

    /**
     * Called before each placement and on banner close.
     */
    private static void hideView() {
        if (mBannerView != null) {
            //先移除上一次的
            // The banner view is re-parented on every load, so it is detached from whatever parent
            // currently holds it before it is added again. Adding a view that already has a parent
            // would throw.
            ViewGroup viewGroup = (ViewGroup) mBannerView.getParent();

            // Without a parent, e.g. before the first placement or after a close, there is nothing
            // to remove.
            if (viewGroup == null) {
                return;
            }

            // Removing the view keeps the instance, so the next load can place it again.
            viewGroup.removeView(mBannerView);
        }
    }

}
