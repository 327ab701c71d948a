/*
 * Holds the platform selection, log level and per-platform callback settings that CallBackSDK
 * reads at init. Callers fill a Builder, then builder() stores that Builder in a static field and
 * the private constructor copies from it. The platform set is cloned, while the three per-platform
 * config objects are shared references. The static logLevel is overwritten by each builder() call,
 * so the most recent build decides what getLogLevel returns for every instance.
 */
package com.zensarel.callbackcore;

import android.content.Context;

import java.util.HashSet;

public class CallBackConfig {
    protected HashSet<PlatformType> mPlatformTypes;

    /**
     * Static, so it is shared by all instances; it stays 1 until setBuilder applies a Builder's
     * level.
     */
    static int logLevel = 1;

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Holds the last Builder passed to builder(); the private constructor reads from it, so it
     * must be set before any construction.
     */
    static Builder mBuilder;

    TTConfig mTTConfig;
    KSConfig mKSConfig;
    QTTConfig mQTTConfig;

    public TTConfig getTTConfig() {
        return mTTConfig;
    }

    public QTTConfig getQTTConfig() {
        return mQTTConfig;
    }

    public KSConfig getKSConfig() {
        return mKSConfig;
    }

    /**
     * A null Builder is ignored, which leaves the previous Builder and log level in place.
     */
    private static void setBuilder(Builder pBuilder) {
        if (pBuilder != null) {
            mBuilder = pBuilder;
            logLevel = pBuilder.logLevel;
        }
    }

    private CallBackConfig() {
        // Because of the clone, platforms added to the Builder after builder() do not change this
        // config's set.
        mPlatformTypes = (HashSet<PlatformType>) mBuilder.mPlatformTypes.clone();

        // Without a matching add call the field stays null; KSHttpLoader, for one, falls back to
        // defaults when its config is null.
        if (mBuilder.mTTConfig != null) {
            mTTConfig = mBuilder.mTTConfig;
        }

        if (mBuilder.mKSConfig != null) {
            mKSConfig = mBuilder.mKSConfig;
        }

        if (mBuilder.mQTTConfig != null) {
            mQTTConfig = mBuilder.mQTTConfig;
        }
    }

    public static final class Builder {
        /**
         * Defaults to 0 when setLogLevel is never called, unlike the static default of 1 on the
         * built config.
         */
        protected int logLevel;
        protected QTTConfig mQTTConfig;
        protected TTConfig mTTConfig;
        protected KSConfig mKSConfig;
        protected HashSet<PlatformType> mPlatformTypes;

        Context mContext;

        public Builder(Context pContext) {
            mContext = pContext;

            mPlatformTypes = new HashSet<>();
        }

        public Builder setLogLevel(int pLogLevel) {
            logLevel = pLogLevel;
            return this;
        }

        public Builder addPlatform(PlatformType pPlatformType) {
            mPlatformTypes.add(pPlatformType);
            return this;
        }

        public Builder addTTConfig(TTConfig pTTConfig) {
            mTTConfig = pTTConfig;
            return this;
        }

        public Builder addQTTConfig(QTTConfig pQTTConfig) {
            mQTTConfig = pQTTConfig;
            return this;
        }

        public Builder addKSConfig(KSConfig pKSConfig) {
            mKSConfig = pKSConfig;
            return this;
        }


        /**
         * setBuilder must run before the constructor, which reads the static mBuilder. Building
         * twice gives two configs with separate platform sets but the same TT, KS and QTT objects.
         */
        public CallBackConfig builder() {
            CallBackConfig.setBuilder(Builder.this);

            return new CallBackConfig();
        }
    }

    public static class TTConfig {
        public String callback_param;
        public String source;

        public TTConfig setSource(String pSource) {
            // Null or empty input falls back to Const.SDK_NAME.
            source = CommonUtil.isNullOrEmpty(pSource) ? Const.SDK_NAME : pSource;
            return this;
        }

        public TTConfig setCallbackParam(String pCallbackParam) {
            // For example, null or "" stores the literal placeholder "__CALLBACK_PARAM__" instead.
            callback_param = CommonUtil.isNullOrEmpty(pCallbackParam) ? "__CALLBACK_PARAM__" : pCallbackParam;
            return this;
        }

    }

    public static class KSConfig {
        public String callback_param;

        public KSConfig setCallbackParam(String pCallbackParam) {
            callback_param = CommonUtil.isNullOrEmpty(pCallbackParam) ? "__CALLBACK_PARAM__" : pCallbackParam;
            return this;
        }
    }

    public static class QTTConfig {
        public String callback_param;

        public QTTConfig setCallbackParam(String pCallbackParam) {
            callback_param = CommonUtil.isNullOrEmpty(pCallbackParam) ? "__CALLBACK_PARAM__" : pCallbackParam;
            return this;
        }
    }
}
