package com.zensarel.callbackcore;

/**
 * Shared constants: a debug flag, the SDK name reused as the log tag and as the default TT source,
 * and integer codes for network types.
 */
public class Const {

    public static final boolean DEBUG = true;
    public static final String SDK_NAME = "cbsdk";
    public static final String LOGGER_TAG = SDK_NAME;

    public static final int NET_TYPE_UNKNOW = -1;
    public static final int NET_TYPE_WIFI = -2;
    public static final int NET_TYPE_2G = -2222222;
    public static final int NET_TYPE_3G = -3333333;
    public static final int NET_TYPE_4G = -4444444;
}
