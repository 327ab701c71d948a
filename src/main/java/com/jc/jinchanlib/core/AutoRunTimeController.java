/*
 * Runs one pass of the automatic ad loop for the given activity, using AdRunTimeController's
 * stored times and flags to decide what to do. When no SDK can work it only retries init.
 * Otherwise it acts only while the app is in the foreground and the screen is on, refreshes the
 * banner when due, and after the service delay shows or requests an interstitial and then a
 * rewarded video. Any exception in a pass is logged and does not leave tick.
 */
package com.jc.jinchanlib.core;

import android.app.Activity;

import com.jc.jinchanlib.JCSDKManage;
import com.jc.jinchanlib.SDKContext;
import com.jc.jinchanlib.common.CommonLogUtil;
import com.jc.jinchanlib.common.CommonUtil;
import com.jc.jinchanlib.common.SDKUtils;
import com.jc.jinchanlib.control.UmengHelper;

public class AutoRunTimeController {

    protected static final String TAG = "jcExtlog>";

    public static void tick(Activity pActivity) {
        CommonLogUtil.i(TAG, "[start----tick]");

        // No working SDK: init again only if init has not completed, and skip every ad in this
        // pass either way.
        if(PluginAdapterManager.canWorkSDKNumber <= 0) {
            CommonLogUtil.e(TAG, "[tick]no sdk work------>!!!!!! try reInit SDK");
            if(!JCSDKManage.isInited) {
                JCSDKManage.initSDK(SDKContext.getInstance().getCurrActivity());
                JCSDKManage.addChannelLifecycleCallback();
            }
            return;
        }

        try {

            // Nothing is shown in the background or with the screen off; these checks return
            // before any next-time is changed, so ads that are due stay due.
            if(!CommonUtil.isAppForeground()) {
                CommonLogUtil.e(TAG, "[tick] work try  return app is not foreground");
                return;
            }

            if(!CommonUtil.isScreenOn()) {
                CommonLogUtil.e(TAG, "[tick] work try  return screen off");
                return;
            }

            long now = System.currentTimeMillis();

            boolean cando;
            //banner
            cando = AdRunTimeController.getInstance().isTimeToRefreshBanner(now);
            // The banner refresh is not held back by the service delay or by the interstitial and
            // video flags.
            if(cando) {
                JCSDKManage.showBanner();
            }

            //inter
            boolean hasInterShow = false;
            boolean hasVideoShow = false;
            // Interstitial and video run only after the service delay. An interstitial that is
            // showing, or is shown in this same tick, holds the video back.
            if(AdRunTimeController.getInstance().isServiceTime()) {
                cando = AdRunTimeController.getInstance().isTimeToShowInter(now);
                hasVideoShow = AdRunTimeController.getInstance().hasVideoShow();
                hasInterShow = AdRunTimeController.getInstance().hasInterShow();
                if (cando && !hasInterShow && !hasVideoShow) {
                    // A null activity skips the network check. If the check fails, the
                    // interstitial is retried in 50 s and the whole pass ends, so the video is not
                    // tried in this tick either.
                    if (pActivity != null && !SDKUtils.checkNetToSettingDialog(pActivity)) {
                        AdRunTimeController.getInstance().updateNextInterTime(now + 50000); //如果无网络，50秒后再试
                        return;
                    }

                    // When no interstitial is ready, one is requested and looked at again in 10 s
                    // instead of after the next pacing.
                    if (JCSDKManage.isInterAdReady()) {
                        CommonLogUtil.i(TAG, "[tick] work try   show inter ");
                        UmengHelper.upJinchanInterEvent(UmengHelper.EVENT_JC_SHOWINTER_0, "service show inter", "service");
                        JCSDKManage.showInterAd();
                        hasInterShow = true;
                    } else {
                        CommonLogUtil.i(TAG, "[tick] work try   request inter ");
                        JCSDKManage.requestInterAd();
                        AdRunTimeController.getInstance().updateNextInterTime(now + 10000); //如果没广告，10秒后再试
                    }
                }

                //video
                cando = AdRunTimeController.getInstance().isTimeToShowVideo(now);
                CommonLogUtil.i(TAG, "[tick] work try  try show video[" + (cando && !hasVideoShow && !hasInterShow) + "] ");
                if (cando && !hasVideoShow && !hasInterShow) {
                    // Unlike the interstitial, a failed network check here only delays the video
                    // by 50 s, and the pass ends normally.
                    if (pActivity != null && !SDKUtils.checkNetToSettingDialog(pActivity)) {
                        AdRunTimeController.getInstance().updateNextVideoTime(now+50000); //50秒后再试
                    } else if (JCSDKManage.isRewardVideoReady()) {
                        CommonLogUtil.i(TAG, "[tick] work try  try show video ");
                        UmengHelper.upJinchanVideoEvent(UmengHelper.EVENT_JC_SHOWVIDEO_0, "service show video", "service");
                        JCSDKManage.showRewardVideo();
                    } else {
                        CommonLogUtil.i(TAG, "[tick] work try  try request video ");
                        JCSDKManage.requestVideo();
                        AdRunTimeController.getInstance().updateNextVideoTime(now + 10000); //如果没广告，10秒后再试
                    }
                }
            } else {
                CommonLogUtil.e(TAG, "[tick] not service start time");
            }
        } catch (Exception pE) {
            pE.printStackTrace();
            CommonLogUtil.e(TAG, "[tick] work  exception------>"+pE.getMessage());
        }
    }
}
