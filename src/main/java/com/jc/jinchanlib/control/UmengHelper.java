/*
 * Starts several analytics SDKs and fans each SDK event out to them with a shared set of
 * parameters. Every upJinchan* method refreshes the static sContext from SDKContext, builds a
 * String map for MobclickAgent and TCAgent and a matching Properties for StatService, then sends
 * the same event id to all three. upGameEvent, upTTEvent, onResume, onPause and the CallBackConfig
 * builders use sContext without refreshing it, so an init method or an earlier upload must have
 * set it. upInstallChannel reports at most once per install, guarded by a SharedPreferences flag.
 */
package com.jc.jinchanlib.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jc.jinchanlib.SDKContext;
import com.jc.jinchanlib.common.CommonLogUtil;
import com.jc.jinchanlib.common.CommonUtil;
import com.jc.jinchanlib.common.PermissionUtil;
import com.jc.jinchanlib.common.SharedPreferencesUtil;
import com.zensarel.callbackcore.CallBackConfig;
import com.zensarel.callbackcore.PlatformType;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.tenjin.android.TenjinSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UmengHelper {

    /**
     * Shared by every method; overwritten by the init methods except initTenjin and by each upload
     * that reads SDKContext, and null until one of them runs.
     */
    public static Context sContext;
    /**
     * SimpleDateFormat keeps internal state and is not thread-safe, which is why its only user,
     * getStringDate, is synchronized.
     */
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * These event ids are passed as eventid to the upJinchan* methods, so renaming one changes the
     * event name that gets reported.
     */
    public static String EVENT_JC_INITSDK_0 = "event_jc_initsdk_0";//0级调用统计
    public static String EVENT_JC_INITSDK_SUCCESS = "event_jc_initsdk_success";//第一次初始化成功
    public static String EVENT_JC_INITSDK_FAILURE = "event_jc_initsdk_failure";

    public static String EVENT_JC_SHOWBANNER_0 = "event_jc_showbanner_0";
    public static String EVENT_JC_SHOWBANNER = "event_jc_showBanner";
    public static String EVENT_JC_SHOWBANNER_FAILURE = "event_jc_showBannerFailure";

    public static String EVENT_JC_REQUESTINTER_0 = "event_jc_requestInter_0";
    public static String EVENT_JC_REQUESTINTER = "event_jc_requestInter";
    public static String EVENT_JC_REQUESTINTER_SUCCESS = "event_jc_requestInterSuccess";
    public static String EVENT_JC_REQUESTINTER_FAILURE = "event_jc_requestInterFailure";

    public static String EVENT_JC_SHOWINTER_0 = "event_jc_showInter_0";
    public static String EVENT_JC_SHOWINTER = "event_jc_showInter";
    public static String EVENT_JC_SHOWINTER_FAILURE = "event_jc_showInterFailure";
    public static String EVENT_JC_CLOSEINTER = "event_jc_closeInter";

    public static String EVENT_JC_REQUESTVIDEO_0 = "event_jc_requestVideo_0";
    public static String EVENT_JC_REQUESTVIDEO = "event_jc_requestVideo";
    public static String EVENT_JC_REQUESTVIDEO_SUCCESS = "event_jc_requestVideoSuccess";
    public static String EVENT_JC_REQUESTVIDEO_FAILURE = "event_jc_requestVideoFailure";

    public static String EVENT_JC_SHOWVIDEO_0 = "event_jc_showVideo_0";
    public static String EVENT_JC_SHOWVIDEO = "event_jc_showVideo";
    public static String EVENT_JC_SHOWVIDEO_FAILURE = "event_jc_showVideoFailure";
    public static String EVENT_JC_CLOSEVIDEO = "event_jc_closeVideo";
    public static String EVENT_JC_VIDEOREWARD = "event_jc_videoReward";

    public static String EVENT_JC_SHOWSPLASH = "event_jc_showSplash";
    public static String EVENT_JC_SHOWSPLASH_FAILURE = "event_jc_showSplashFailure";
    public static String EVENT_EX_REQUESTINTER = "event_ex_requestInter";
    public static String EVENT_EX_REQUESTINTER_FAILURE = "event_ex_requestInterFailure";
    public static String EVENT_EX_SHOWINTER = "event_ex_showInter";
    public static String EVENT_EX_SHOWINTER_FAILURE = "event_ex_showInterFailure";
    public static String EVENT_EX_CLOSEINTER = "event_ex_closeInter";

    /**
     * 浮动球点击
     */
    public static String EVENT_JC_FLOAT_CLICK = "event_jc_float_click";
    /**
     * 浮动球新手
     */
    public static String EVENT_JC_FLOAT_NOVICE = "event_jc_float_novice";
    /**
     * 浮动球广告
     */
    public static String EVENT_JC_FLOAT_ADS = "event_jc_float_ads";
    /**
     * 浮动球退出
     */
    public static String EVENT_JC_FLOAT_QUIT = "event_jc_float_quit";
    /**
     * 浮动球气球
     */
    public static String EVENT_JC_FLOAT_BALLON = "event_jc_float_ballon";

    /**请求参数验签结果监控*/
    public static String EVENT_JC_SIGNATURE = "event_jc_signature";

    // 网络错误码前缀
    public static final String NORMAL_NET = "normal_net::";//有网络操作，未区分网络类型
    /**
     * The prefixes end in "::" so that, passed as the code to upJinchanNetEvent, they read as for
     * example "init_net::netType[wifi]".
     */
    public static final String INIT_NET = "init_net::";//初始化网络失败
    public static final String REQUEST_INTER_NET = "request_inter_net::";//插屏请求网络失败
    public static final String REQUEST_VIDEO_NET = "request_video_net::";//视频请求网络失败

    public static void initUmeng(Context pContext, String key, String channel){
        sContext = pContext;
        CommonLogUtil.i("jcExtlog>","[initUmeng] init...key:" + key + "..channel:" + channel);
        UMConfigure.setLogEnabled(true);
        // Logging is switched on before init; the last argument is the push secret, passed as
        // null.
        UMConfigure.init(pContext, key, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void initMta(Context pContext, String appKey, String channel){
        sContext = pContext;
        try {
            StatConfig.setDebugEnable(false);
            StatConfig.setInstallChannel(channel);
            String mtaSdkVersion = "3.4.7";
            // A MtaSDkException is caught and logged here, so a failed start does not reach the
            // caller and later StatService calls still run.
            StatService.startStatService(pContext, appKey, mtaSdkVersion);
        } catch (MtaSDkException e) {
            e.printStackTrace();
            CommonLogUtil.e("jcExtlog>",  "mta exception---" + e);
        }
    }

    public static void initTenjin(Context pContext, String appkey) {
        TenjinSDK instance = TenjinSDK.getInstance(pContext, appkey);
        // Unlike the other init methods this one leaves sContext untouched; onResume calls it on
        // every resume with a fixed key, so connect runs each time.
        instance.connect();
    }

    public static void initTalking(Context pContext, String key, String channel){
        sContext = pContext;
        TCAgent.LOG_ON = false;//true会打印，
        TCAgent.init(pContext, key, channel);
        // Logging stays off (LOG_ON false), while uncaught exceptions are still reported to
        // TCAgent.
        TCAgent.setReportUncaughtExceptions(true);
    }

    public static void onResume(){
        // Relies on sContext already being set, since nothing here refreshes it.
        MobclickAgent.onResume(sContext);
        StatService.onResume(sContext);
        initTenjin(sContext, "YOUR_TENJIN_API_KEY");
    }
    public static void onPause(){
        // Only MobclickAgent and StatService get pause notifications; TCAgent and TenjinSDK are
        // not told.
        MobclickAgent.onPause(sContext);
        StatService.onPause(sContext);
    }

    public static synchronized String getStringDate() {
        return formatter.format(new Date());
    }


    /**
     * 构建统计事件的基础参数
     */
    private static Map<String, String> getJcBaseParams(String code, String adChannel, String type) {
        // Builds the six common keys. Example: channel "ch", adChannel "x" and type "inter" give
        // type "ch-[x]-inter"; with now at 1,000,500,000 ms and a game start time of 1,000,440,
        // interval is 1,000,500 - 1,000,440 = "60", so the start time is compared in seconds.
        long currenTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", code);
        map.put("type", AssetsCommonHelper.getMChannel() + "-[" + adChannel + "]-" + type);
        map.put("currtime", currenTime + "");
        map.put("currtime-str", getStringDate());
        map.put("interval", currenTime / 1000 - SDKContext.getInstance().getGameStartTime() + "");
        return map;
    }

    private static Properties getJcMtaBaseParams(String code, String adChannel, String type) {
        // Puts the same values as getJcBaseParams into a Properties for StatService, but the date
        // key is "currtime_str" with an underscore; it reads the clock again, so the two payloads
        // of one event can differ slightly in time.
        long currenTime = System.currentTimeMillis();
        Properties properties = new Properties();
        properties.put("code", code);
        properties.put("msg", code);
        properties.put("type", AssetsCommonHelper.getMChannel() + "-[" + adChannel + "]-" + type);
        properties.put("currtime", currenTime + "");
        properties.put("currtime_str", getStringDate());
        properties.put("interval", currenTime / 1000 - SDKContext.getInstance().getGameStartTime() + "");
        return properties;
    }

    public static void upJinchanSplashEvent(String eventid, String code, String adChannel) {
        // Each upJinchan* method first reloads sContext from SDKContext, so these calls do not
        // depend on an init method having set it. It then sends the event to MobclickAgent,
        // StatService and TCAgent, the last with an empty label and the same map as MobclickAgent.
        sContext = SDKContext.getInstance().getContext();
        Map<String, String> map = getJcBaseParams(code, adChannel, "splash");
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = getJcMtaBaseParams(code, adChannel, "splash");
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanInitEvent(String eventid, String code, String adChannel) {
        sContext = SDKContext.getInstance().getContext();
        Map<String, String> map = getJcBaseParams(code, adChannel, "init");
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = getJcMtaBaseParams(code, adChannel, "init");
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanInterEvent(String eventid, String code, String adChannel) {
        sContext = SDKContext.getInstance().getContext();
        Map<String, String> map = getJcBaseParams(code, adChannel, "inter");
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = getJcMtaBaseParams(code, adChannel, "inter");
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanBannerEvent(String eventid, String code, String adChannel) {
        sContext = SDKContext.getInstance().getContext();
        Map<String, String> map = getJcBaseParams(code, adChannel, "banner");
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = getJcMtaBaseParams(code, adChannel, "banner");
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanVideoRewardEvent(String eventid, String code, String adChannel, boolean isReward) {
        sContext = SDKContext.getInstance().getContext();
        Map<String, String> map = getJcBaseParams(code, adChannel, "video");
        // The reward flag is added to both payloads as the text "true" or "false"; otherwise the
        // event matches upJinchanVideoEvent.
        map.put("reward", isReward + "");
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = getJcMtaBaseParams(code, adChannel, "video");
        prop.put("reward", isReward + "");
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanVideoEvent(String eventid, String code, String adChannel) {
        sContext = SDKContext.getInstance().getContext();
        Map<String, String> map = getJcBaseParams(code, adChannel, "video");
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = getJcMtaBaseParams(code, adChannel, "video");
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanNomalEvent(String eventid, String code) {
        sContext = SDKContext.getInstance().getContext();
        // Unlike the ad events, this payload has a plain "channel" key instead of the composite
        // "type" and carries no "interval".
        long currenTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", code);
        map.put("channel", AssetsCommonHelper.getMChannel());
        map.put("currtime", currenTime + "");
        map.put("currtime-str", getStringDate());
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = new Properties();
        prop.put("code", code);
        prop.put("msg", code);
        prop.put("channel", AssetsCommonHelper.getMChannel());
        prop.put("currtime", currenTime + "");
        prop.put("currtime_str", getStringDate());
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanSignatureEvent(String eventid, String signature) {
        sContext = SDKContext.getInstance().getContext();
        Map<String, String> map = new HashMap<>();
        // Sends only the signature and channel, with no time fields.
        map.put("signature", signature);
        map.put("channel", AssetsCommonHelper.getMChannel());
        MobclickAgent.onEvent(sContext, eventid, map);
        Properties prop = new Properties();
        prop.put("signature", signature);
        prop.put("channel", AssetsCommonHelper.getMChannel());
        StatService.trackCustomKVEvent(sContext, eventid, prop);
        TCAgent.onEvent(sContext, eventid, "", map);
    }

    public static void upJinchanNetEvent(String code) {
        sContext = SDKContext.getInstance().getContext();
        // 检查网络
        String netName;
        // Checks run from most basic to most specific: permission first, then connectivity, then
        // the APN type from CommonUtil.
        if (!PermissionUtil.hasNetPermission(sContext)) {
            netName = "no net permission";
        } else if (!CommonUtil.isNetConnect(sContext)) {
            netName = "no net connect";
        } else {
            int netType = CommonUtil.getAPNType(sContext);
            // Values 0 to 4 map to names; any other type keeps this "2G" default.
            netName = "2G";
            if (netType == 0) {
                netName = "no net";
            } else if (netType == 1) {
                netName = "wifi";
            } else if (netType == 2) {
                netName = "2G";
            } else if (netType == 3) {
                netName = "3G";
            } else if (netType == 4) {
                netName = "4G";
            }
        }
        // Example: code "request_inter_net::" on wifi sends code
        // "request_inter_net::netType[wifi]" with net "wifi".
        upNetEvent(code + "netType[" + netName + "]", netName);
    }
    private static final String EVENT_JC_NETTYPE = "event_jc_net";

    private static void upNetEvent(String code, String netType) {
        // Always reports under the single id event_jc_net, with msg equal to code, to all three
        // SDKs.
        sContext = SDKContext.getInstance().getContext();
        CommonLogUtil.i("jcExtlog>","Umeng upNetEvent---code[" + code + "]---msg[" + code + "]---net[" + netType + "]");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", code);
        map.put("net", netType);
        MobclickAgent.onEvent(sContext, EVENT_JC_NETTYPE, map);
        CommonLogUtil.i("jcExtlog>","MTA upNetEvent---code[" + code + "]---msg[" + code + "]---net[" + netType + "]");
        Properties prop = new Properties();
        prop.put("code", code);
        prop.put("msg", code);
        prop.put("net", netType);
        StatService.trackCustomKVEvent(sContext, EVENT_JC_NETTYPE, prop);
        TCAgent.onEvent(sContext, EVENT_JC_NETTYPE, "", map);
    }

    public static void upGameEvent(String event, Map<String,String> data){
        CommonLogUtil.i("jcExtlog>","Umeng upGameEvent---" + event);
        // Does not reload sContext and skips StatService; the caller's map goes to MobclickAgent
        // and TCAgent unchanged.
        MobclickAgent.onEvent(sContext, event, data);
        TCAgent.onEvent(sContext, event, "", data);
    }

    private static final String EVENT_JC_TT_EVENT = "event_jc_tt_event";
    public static void upTTEvent(String appid){
        CommonLogUtil.i("jcExtlog>","Umeng upTTEvent---" + EVENT_JC_TT_EVENT);
        Map<String, String> data = new HashMap<>();
        // Follows the same pattern as upGameEvent, with no StatService and no sContext refresh;
        // the app id travels under "tt_info".
        data.put("tt_info",appid);
        MobclickAgent.onEvent(sContext, EVENT_JC_TT_EVENT, data);
        TCAgent.onEvent(sContext, EVENT_JC_TT_EVENT, "", data);
    }

    private static final String EVENT_JC_INSTALL_CHANNEL = "event_jc_install_channel";
    public static void upInstallChannel(){
        sContext = SDKContext.getInstance().getContext();
        // The "mpext" flag is 0 until a report has been sent, so the installer is reported at most
        // once per install unless app data is cleared.
        int isReported = SharedPreferencesUtil.getInt(sContext, "mpext", "SPU_REPORT_INSTALL_CHANNEL_FLAG",0);
        if(isReported == 0){
            String installerPKGName = "unknown_installer";
            try {
                PackageManager packageManager = sContext.getPackageManager();
                // getInstallerPackageName can return null, or throw when the package is not found,
                // so both cases fall back to "unknown_installer".
                String packageName = packageManager.getInstallerPackageName(sContext.getPackageName());
                if(!TextUtils.isEmpty(packageName)){
                    CommonLogUtil.i("jcExtlog>","Umeng upInstallChannel---" + packageName);
                    installerPKGName = packageName;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            Map<String, String> data = new HashMap<>();
            data.put("install",installerPKGName);
            MobclickAgent.onEvent(sContext, EVENT_JC_INSTALL_CHANNEL, data);
            TCAgent.onEvent(sContext, EVENT_JC_INSTALL_CHANNEL, "",  data);
            // The flag is written only after both events are sent, so an exception before this
            // line leaves it 0 and the next call tries again.
            SharedPreferencesUtil.putInt(sContext, "mpext", "SPU_REPORT_INSTALL_CHANNEL_FLAG",1);
        }
    }

    /**
     * Each of the three builders makes a CallBackConfig for one PlatformType with log level 0,
     * built from sContext, which must already be set.
     */
    public static CallBackConfig TTCallBack(){
        return new CallBackConfig
                .Builder(sContext)
                .setLogLevel(0)
                .addPlatform(PlatformType.SDK_TT)
                .addTTConfig(new CallBackConfig.TTConfig().setCallbackParam("__CALLBACK_PARAM__"))
                .builder();
    }

    public static CallBackConfig KSCallBack(){
        return new CallBackConfig
                .Builder(sContext)
                .setLogLevel(0)
                .addPlatform(PlatformType.SDK_KS)
                .addKSConfig(new CallBackConfig.KSConfig().setCallbackParam("__CALLBACK_PARAM__"))
                .builder();
    }

    /**
     * Unlike the TT and KS builders, the QTT config sets no callback parameter.
     */
    public static CallBackConfig QTTCallBack(){
        return new CallBackConfig
                .Builder(sContext)
                .setLogLevel(0)
                .addPlatform(PlatformType.SDK_QTT)
                .addQTTConfig(new CallBackConfig.QTTConfig())
                .builder();
    }

}
