/*
 * Parses the ad strategy JSON string once, in the constructor, into public pacing fields and
 * private analytics keys; canBastRequest then answers from the parsed status. Pacing values arrive
 * in seconds and are stored in milliseconds, and several keys fall back to other keys when missing
 * or 0. Construction also pushes the configured log level into SDKContext as a side effect.
 */
package com.jc.jinchanlib.control;

import android.text.TextUtils;

import com.jc.jinchanlib.SDKContext;
import com.jc.jinchanlib.common.CommonLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStrategy {
    public static final int ON = 1;
    protected String json;
    /**
     * 1 (ON) means ads are enabled; the constructor defaults a missing "ads" key to ON, so only an
     * explicit non-1 value or a failed parse turns them off.
     */
    protected int status = 0; //是否开启广告
    /**
     * Holds milliseconds after construction, like the other pacing and interval fields below; it
     * is read from "interpacing", while interInterval comes from the separate key
     * "inter_showpacing".
     */
    public long interShowPacing = 0; //插屏广告展示间隔
    public long interInterval = 0; //插屏播放间隔
    public long videoInterval = 0; //视频播放间隔
    public int showVideoEndNeedShowInter = 0; //视频结束后是否需要播放插屏广告

    public long videoShowPacing; //激励视频展示间隔
    public long bannerRefreshPacing; //banner刷新间隔
    public long serviceTime; //服务间隔时间

    public int gameExpected;//等级预期
    public int dayExpected;//天数预期

    protected JSONObject baseJsonObject;

    /**
     * These five are filled with optString, so a missing key gives an empty string; they stay null
     * when parsing fails.
     */
    private String umengKey;
    private String mtaKey;
    private String talkingKey;
    private String umengChannel;
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public String getUmengKey() {
        return umengKey;
    }

    public String getMtaKey() {
        return mtaKey;
    }

    public String getTalkingKey() {
        return talkingKey;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    /**
     * If the JSON is empty or cannot be parsed, the exception is caught and every field keeps its
     * default, so status stays 0 and ads are off.
     */
    public AppStrategy(String json) {
        try {
            if (TextUtils.isEmpty(json))
                CommonLogUtil.e("jcExtlog>","strategy config is is empty !!!!!");
            baseJsonObject = new JSONObject(json);
            // 全局是否开启sdk
            this.status = baseJsonObject.optInt("ads", ON);
            // 日志级别
            SDKContext.getInstance().setLogLevel(baseJsonObject.optInt("logLevel"));
            // 插屏展示间隔
            this.interShowPacing = baseJsonObject.optInt("interpacing");
            // When "interpacing" is missing or 0, the value falls back to "adjg", and to 0 when
            // "adjg" is also missing.
            if (this.interShowPacing == 0)
                this.interShowPacing = baseJsonObject.optInt("adjg");//兼容adjg配置
            this.interShowPacing *= 1000;
            // 视频展示间隔
            this.videoShowPacing = baseJsonObject.optInt("videopacing");
            if (this.videoShowPacing == 0)
                this.videoShowPacing = baseJsonObject.optInt("adjg");//兼容adjg配置
            this.videoShowPacing *= 1000;
            // 视频结束后是否播放插屏
            this.showVideoEndNeedShowInter = baseJsonObject.optInt("videoendshowinter");
            // banner刷新间隔
            this.bannerRefreshPacing = baseJsonObject.optInt("bannerpacing");
            // Example: "interpacing" missing and "adjg" 15 gives 15 * 1000 = 15000 ms;
            // "videopacing" takes the same fallback, and a missing "bannerpacing" then reuses
            // 15000 / 1000 = 15 s, again stored as 15000 ms.
            if (this.bannerRefreshPacing == 0)
                this.bannerRefreshPacing = this.interShowPacing / 1000;//沿用插屏间隔（秒）
            this.bannerRefreshPacing *=1000;
            this.interInterval = baseJsonObject.optLong("inter_showpacing",0) * 1000;
            this.videoInterval = baseJsonObject.optLong("video_showpacing",0) * 1000;
            // When these keys are absent, the defaults are a 30 s service time (30000 ms),
            // gameExpected 5 and dayExpected 30.
            this.serviceTime = baseJsonObject.optInt("servicetime",30) * 1000;
            this.gameExpected = baseJsonObject.optInt("gameExpected",5);
            this.dayExpected = baseJsonObject.optInt("dayExpected",30);

            this.umengKey = baseJsonObject.optString("umengkey");
            this.mtaKey = baseJsonObject.optString("mtakey");
            this.talkingKey = baseJsonObject.optString("talkingkey");
            this.umengChannel = baseJsonObject.optString("umengchannel");
            this.groupId = baseJsonObject.optString("groupId");

        } catch (JSONException e) {
            e.printStackTrace();
            CommonLogUtil.e("jcExtlog>"," strategy config is not json --->" + e.getMessage());
        }
    }

    /**
     * Returns true only when status equals ON, so 0 and any other number count as off and are
     * logged.
     */
    public boolean canBastRequest() {
        if(this.status != ON){
            CommonLogUtil.e("jcExtlog>","strategy status off");
            return false;
        }
        return true;
    }
}
