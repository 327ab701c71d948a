/*
 * Keeps the timing state that decides when the automatic ad loop may refresh a banner or show an
 * interstitial or rewarded video. Next-allowed times, the interstitial show count and pacing, and
 * the service start time are written through SharedPreferencesUtil under file "mpext", so they
 * outlive a restart. Show-in-progress flags and last show-start times exist only in the
 * singleton's fields. Ad callbacks move the next-allowed time forward: a full pacing after an ad
 * is shown and closed, a third of it after every channel fails. sdkInitSuccess chooses the
 * interstitial pacing and the first due times, and the tick loop then polls the isTimeTo checks.
 */
package com.jc.jinchanlib.core;

import com.jc.gameAdapter.JCChannel;
import com.jc.gameAdapter.plugins.ChannelPluginBannerAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginInterAdapter;
import com.jc.gameAdapter.plugins.ChannelPluginRewardVideoAdapter;
import com.jc.jinchanlib.JCSDKManage;
import com.jc.jinchanlib.SDKContext;
import com.jc.jinchanlib.common.CommonLogUtil;
import com.jc.jinchanlib.common.SharedPreferencesUtil;

import java.util.Map;

public class AdRunTimeController {

    private static final String TAG = "jcExtlog>";

    private static final String SPU_FILE_TITLE = "mpext";
    private static final String SPU_LAST_SHOW_BANNERTIME_LONG = "SPU_LAST_SHOW_BANNERTIME";
    private static final String SPU_LAST_SHOW_VIDEOTIME_LONG = "SPU_LAST_SHOW_VIDEOTIME";
    private static final String SPU_LAST_SHOW_INTERTIME_LONG = "SPU_LAST_SHOW_INTERTIME";
    private static final String SPU_LAST_INTER_SHOW_NUM = "SPU_LAST_INTER_SHOW_NUM";
    private static final String SPU_LAST_INTER_PACING_LONG = "SPU_LAST_INTER_PACING";
    private static final String SPU_SERVICE_START_TIME = "SPU_SERVICE_START_TIME";

    /**
     * The lazily created shared instance; every field below lives on it, so the show flags, show
     * times and pacing are per process.
     */
    private static AdRunTimeController instance;

    public static AdRunTimeController getInstance() {
        if (instance == null) {
            synchronized(AdRunTimeController.class){
                instance = new AdRunTimeController();
            }
        }
        return instance;
    }

    //----------------banner--------------------------------
    public void allBannerShowFailure(Map<JCChannel, ChannelPluginBannerAdapter> pJCChannelChannelPluginBannerAdapterMap) {
        // A third of the pacing is the retry delay: with bannerRefreshPacing 30000 ms, a round
        // where every channel fails allows the next try after 10000 ms, while bannerShowSuccess
        // waits the full 30000.
        long value = System.currentTimeMillis()+ (JCSDKManage.appStrategy.bannerRefreshPacing/3);
        updateNextBannerRefreshTime(value);
    }

    public void bannerShowFailure(String pCode, String pErrorMsg) {
    }

    public void bannerShowSuccess() {
        long value = System.currentTimeMillis()+JCSDKManage.appStrategy.bannerRefreshPacing;
        updateNextBannerRefreshTime(value);
    }

    private void updateNextBannerRefreshTime(long value) {
        SharedPreferencesUtil.putLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_SHOW_BANNERTIME_LONG, value);
    }

    /**
     * True once the stored next-refresh time has passed; with nothing stored the default 0 makes
     * the first check true.
     */
    public boolean isTimeToRefreshBanner(long pNowLong) {
        long value = SharedPreferencesUtil.getLong(SDKContext.getInstance().getContext(),SPU_FILE_TITLE, SPU_LAST_SHOW_BANNERTIME_LONG, 0L);
        return pNowLong >= value;
    }

    //----------------video--------------------------------
    private boolean videoIsShow = false;
    /**
     * Start time of the last video in this process, held only in memory, so it is 0 again after a
     * restart.
     */
    private long videoShowTime = 0;

    public void videoChannelRewarded(boolean verify) {
    }

    public void allVideoRequestFailure(Map<JCChannel, ChannelPluginRewardVideoAdapter> pJCChannelChannelPluginVideoAdapterMap) {
        // Same one-third retry delay as the banner, and the showing flag is cleared so the loop
        // may try again.
        long value = System.currentTimeMillis()+ (JCSDKManage.appStrategy.videoShowPacing/3);
        updateNextVideoTime(value);
        videoIsShow = false;
    }

    public void videoRequestSuccess() {
    }

    public void videoRequestFailure(String pCode, String pErrorMsg) {
        videoIsShow = false;
    }

    public void videoShowStart() {
        videoIsShow = true;

        // Records the start time from which isInterval2ShowVideo measures its minimum gap.
        updateVideoShowTime();
    }

    public void videoShowSuccessAndClosed() {
        // A video that was shown and closed pushes the next one a full videoShowPacing away.
        long value = System.currentTimeMillis()+JCSDKManage.appStrategy.videoShowPacing;
        updateNextVideoTime(value);
        videoIsShow = false;
    }

    public void videoShowFailure(String pCode, String pErrorMsg) {
        videoIsShow = false;
    }

    public void updateNextVideoTime(long value) {
        SharedPreferencesUtil.putLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_SHOW_VIDEOTIME_LONG, value);
    }

    /**
     * The default 0 makes a video due at once unless sdkInitSuccess or a callback has stored a
     * later time.
     */
    public boolean isTimeToShowVideo(long pNowLong) {
        long value = SharedPreferencesUtil.getLong(SDKContext.getInstance().getContext(),SPU_FILE_TITLE, SPU_LAST_SHOW_VIDEOTIME_LONG, 0);
        return pNowLong >= value;
    }

    public boolean hasVideoShow() {
        return videoIsShow;
    }

    public void updateVideoShowTime() {
        videoShowTime = System.currentTimeMillis();
    }

    /**
     * videoInterval 0 turns the gap check off; otherwise, with 60000 and a video started at T,
     * this is true from T+60000. Because videoShowTime starts at 0, the first check in a process
     * passes.
     */
    public boolean isInterval2ShowVideo() {
        long intervalLong = JCSDKManage.appStrategy.videoInterval;
        if (intervalLong == 0) return true;

        long pNowLong = System.currentTimeMillis();

        return pNowLong-videoShowTime >= intervalLong;
    }

    //----------------inter--------------------------------
    private boolean interIsShow = false;

    /**
     * Current interstitial pacing in ms; 0 means not yet chosen, which lets interPacingControl
     * make its adaptive choice only once.
     */
    private long interPacing = 0L;

    public void interRequestFailure(String pCode, String pErrorMsg) {
        interIsShow = false;
    }

    public void interRequestSuccess() {
    }

    public boolean isTimeToShowInter(long pNowLong) {
        long value = SharedPreferencesUtil.getLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_SHOW_INTERTIME_LONG, 0);
        return pNowLong >= value;
    }

    public void allInterRequestFailure(Map<JCChannel, ChannelPluginInterAdapter> pJCChannelChannelPluginInterAdapterMap) {
        // Same one-third retry delay as banner and video.
        long next = System.currentTimeMillis()+ (JCSDKManage.appStrategy.interShowPacing/3);
        updateNextInterTime(next);
        interIsShow = false;
    }

    public void updateInterPacing() {
        // The count read here already includes the show just counted, because interShowStart calls
        // updateInterShowNum first.
        int showNum = SharedPreferencesUtil.getInt(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_INTER_SHOW_NUM, 0);
        CommonLogUtil.d(TAG, "adaptive update show::"+showNum);

        // Once this session's shows reach gameExpected, a pacing halved at start-up goes back to
        // the full interShowPacing; below that, the current pacing is kept and saved again.
        if(showNum >= JCSDKManage.appStrategy.gameExpected) {
            interPacing = JCSDKManage.appStrategy.interShowPacing;
        }

        // Saved so that the next launch's interPacingControl halves from this value.
        SharedPreferencesUtil.putLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_INTER_PACING_LONG, interPacing);

        CommonLogUtil.d(TAG, "adaptive update pacing::"+interPacing);
    }

    public boolean isInterval2ShowInter() {
        long intervalLong = JCSDKManage.appStrategy.interInterval;
        if (intervalLong == 0) return true;

        long pNowLong = System.currentTimeMillis();

        // Minimum gap since the last interstitial started; interInterval 0 turns it off, and
        // interShowTime starts at 0, so the first check in a process passes.
        return pNowLong- interShowTime >= intervalLong;
    }

    private long interShowTime = 0;

    public void interShowFailure(String pCode, String pErrorMsg) {
        interIsShow = false;
    }

    public boolean hasInterShow() {
        return interIsShow;
    }

    public void interShowStart() {
        // Order matters: the count rises before updateInterPacing reads it, so the show that
        // reaches gameExpected already restores the full pacing.
        updateInterShowNum();

        updateInterPacing();

        updateInterShowTime();
        interIsShow = true;
    }

    public void interShowSuccessAndClosed() {
        // Uses the in-memory pacing, which may be the halved adaptive value rather than
        // interShowPacing.
        updateNextInterTime(System.currentTimeMillis() + interPacing);
        interIsShow = false;
    }

    public void updateNextInterTime(long value) {
        SharedPreferencesUtil.putLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_SHOW_INTERTIME_LONG, value);
    }


    /**
     * Read-then-write counter of interstitial shows; interPacingControl sets it back to 0 on each
     * later start, so it counts shows per session.
     */
    public void updateInterShowNum() {
        int showNum = SharedPreferencesUtil.getInt(SDKContext.getInstance().getContext(),SPU_FILE_TITLE, SPU_LAST_INTER_SHOW_NUM, 0);

        SharedPreferencesUtil.putInt(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_INTER_SHOW_NUM, showNum+1);
    }

    public void updateInterShowTime() {
        interShowTime = System.currentTimeMillis();
    }

    public void interPacingControl() {
        // The choice is made only while pacing is 0, so repeated init calls keep the first value.
        if (interPacing != 0) return;

        // On a later start the previous session's show count decides the pacing; on the first
        // start the full interShowPacing is used.
        if(!SDKContext.getInstance().isFirstStart()) {
            CommonLogUtil.d(TAG, "adaptive not first start");
            int showNum = SharedPreferencesUtil.getInt(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_INTER_SHOW_NUM, 0);
            CommonLogUtil.d(TAG, "adaptive last show inter num::"+showNum);

            long lastInterPacing;
            // Too few shows last session: halve the last saved pacing, but to no less than 10 s.
            // Saved 30000 gives 15000; saved 16000 gives 8000, raised to 10000. With nothing
            // saved, the default interShowPacing is halved.
            if(showNum < JCSDKManage.appStrategy.gameExpected) {
                CommonLogUtil.d(TAG, "adaptive last show inter num < gameExpected");
                lastInterPacing = SharedPreferencesUtil.getLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_INTER_PACING_LONG, JCSDKManage.appStrategy.interShowPacing);
                CommonLogUtil.d(TAG, "adaptive last inter pacing::"+lastInterPacing);

                long tempLastInterPacing = lastInterPacing/2;
                int tenSecond = 10000; //10s

                if(tempLastInterPacing < tenSecond) {
                    tempLastInterPacing = tenSecond;
                    CommonLogUtil.d(TAG, "adaptive curr inter pacing < 10s, set curr inter pacing::"+tempLastInterPacing);
                }

                interPacing = tempLastInterPacing;

                CommonLogUtil.d(TAG, "adaptive curr inter pacing::"+interPacing);
            } else {
                interPacing = JCSDKManage.appStrategy.interShowPacing;
                CommonLogUtil.d(TAG, "adaptive last show inter num >= gameExpected --- curr inter pacing::"+interPacing);
            }

            // The count starts again so the next launch judges only this session's shows.
            SharedPreferencesUtil.putInt(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_INTER_SHOW_NUM, 0);
            CommonLogUtil.d(TAG, "adaptive last show num to 0");
        } else {
            interPacing = JCSDKManage.appStrategy.interShowPacing;
            CommonLogUtil.d(TAG, "adaptive first start --- curr inter pacing::"+interPacing);
        }

        // Stored on every path, including the first start, for the next launch to read.
        SharedPreferencesUtil.putLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_LAST_INTER_PACING_LONG, interPacing);
    }


    //-----------------sdk init--------------------------------------------------

    public void sdkInitSuccess() {
        // Pacing must be set before it is used to schedule the first interstitial. Both the
        // interstitial and the video wait a full pacing period after init, and the service time
        // counts from here.
        interPacingControl();
        SharedPreferencesUtil.putLong(SDKContext.getInstance().getContext(), SPU_FILE_TITLE, SPU_SERVICE_START_TIME, System.currentTimeMillis());
        updateNextInterTime(System.currentTimeMillis()+interPacing);
        updateNextVideoTime(System.currentTimeMillis()+ JCSDKManage.appStrategy.videoShowPacing);
    }

    public void sdkInitShowFailure(String pCode, String pErrorMsg) {
    }

//-----------------service config--------------------------------------------------
    public boolean isServiceTime() {
        // With nothing stored the default 0 makes the check true at once.
        long sStartTime = SharedPreferencesUtil.getLong(SDKContext.getInstance().getContext(),SPU_FILE_TITLE, SPU_SERVICE_START_TIME, 0);

        long pIntervalLong = JCSDKManage.appStrategy.serviceTime;

        // With a start stored at S and serviceTime 120000, this is true from S+120000 on;
        // serviceTime 0 makes it true at once.
        return System.currentTimeMillis()-pIntervalLong>=sStartTime;
    }
}
