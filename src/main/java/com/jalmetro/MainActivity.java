/*
 * Launch activity that runs the AdHelper init steps in order on creation, and sends back presses
 * to the SDK's exit flow instead of finishing itself.
 */
package com.jalmetro;

import android.app.Activity;
import android.os.Bundle;

import com.jc.jinchanlib.JCSDKManage;

/**
 * 启动页：初始化广告sdk
 */
public class MainActivity extends Activity {

    private static final String GROUP_ID = "10001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper.initApplication();
        AdHelper.initActivity();
        AdHelper.initSDK(this, GROUP_ID);
    }

    @Override
    public void onBackPressed() {
        JCSDKManage.exitGame();
    }
}
