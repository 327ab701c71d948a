/*
 * Small device-state helpers: an app foreground flag kept by the SDK's lifecycle callbacks, the
 * screen state, and the active network's connection and kind.
 */
package com.jc.jinchanlib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.jc.jinchanlib.SDKContext;

public class CommonUtil {

    /**
     * Kept by the SDK's activity lifecycle callbacks: true while an activity of the app is resumed.
     */
    private static boolean sAppForeground = false;

    /**
     * Set true on every activity resume and false on every pause; between one activity's pause and
     * the next one's resume it reads false.
     */
    public static void setAppForeground(boolean pForeground) {
        sAppForeground = pForeground;
    }

    public static boolean isAppForeground() {
        return sAppForeground;
    }

    public static boolean isScreenOn() {
        // Needs SDKContext.init() to have run, since the context comes from there.
        PowerManager _powerManager = (PowerManager) SDKContext.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
        return _powerManager != null && _powerManager.isInteractive();
    }

    public static boolean isNetConnect(Context pContext) {
        NetworkInfo _info = getActiveNetworkInfo(pContext);
        return _info != null && _info.isConnected();
    }

    /**
     * 0 none, 1 wifi, 2 for 2G, 3 for 3G, 4 for 4G.
     */
    public static int getAPNType(Context pContext) {
        NetworkInfo _info = getActiveNetworkInfo(pContext);
        if (_info == null || !_info.isConnected()) {
            return 0;
        }
        if (_info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any non-Wi-Fi connection lands here: for example EDGE gives 2, LTE gives 4, and HSPA or
        // an unknown subtype falls to the default 3.
        switch (_info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context pContext) {
        ConnectivityManager _manager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active; both callers treat null as not
        // connected.
        return _manager == null ? null : _manager.getActiveNetworkInfo();
    }
}
