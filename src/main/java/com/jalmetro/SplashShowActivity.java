/*
 * Shows one splash ad full screen: the placement id comes from the intent extra "SplashAd", the ad
 * is loaded on creation and shown into a bare FrameLayout once loaded, and the activity finishes
 * when the ad reports no fill or is dismissed.
 */
package com.jalmetro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.jc.jinchanlib.common.CommonLogUtil;

/**
 * 开屏广告：显示"SplashAd"传入的广告位，关闭或失败后结束
 */
public class SplashShowActivity extends Activity {

    private static final String LOGGER_TAG = "uparpu";

    private ATSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);

        String splashAdId = getIntent().getStringExtra("SplashAd");
        // The listener reads mSplashAd, which this line assigns before loadAd() runs, so the field
        // is set by the time onAdLoaded fires.
        mSplashAd = new ATSplashAd(this, splashAdId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad splash onAdLoaded");
                mSplashAd.show(SplashShowActivity.this, container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                CommonLogUtil.e(LOGGER_TAG, LOGGER_TAG + " ad splash onNoAdError---" + adError.printStackTrace());
                // Without this finish, a failed load would leave the activity on screen as an
                // empty container.
                finish();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad splash onAdShow");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                CommonLogUtil.i(LOGGER_TAG, LOGGER_TAG + " ad splash onAdDismiss");
                finish();
            }
        });
        mSplashAd.loadAd();
    }
}
