// Stand-in for the ad report SDK (not served by any registry here): each report is one log line
// with its values, where the real SDK would send it.
package com.android.bhtcore;

import android.app.Activity;
import android.util.Log;

import com.androidx.bhtdynamicloadInterface.AdType;

public class BHTSDK {
    private static final String TAG = "BHTSDK-standin";
    private static final BHTSDK instance = new BHTSDK();
    private int lastReqNo = 0;

    public static BHTSDK getInstance() {
        return instance;
    }

    public void isInitReport(Activity activity) {
        Log.i(TAG, "init " + activity.getClass().getName());
    }

    /**
     * Returns this request's number, new for each request.
     */
    public synchronized String isRequestReport(Activity activity, AdType adType, String adId) {
        String _reqNo = String.valueOf(++lastReqNo);
        Log.i(TAG, "request " + _reqNo + " " + adType + " " + adId);
        return _reqNo;
    }

    public void isReqResultReport(Activity activity, String reqNo, String result) {
        Log.i(TAG, "result " + reqNo + " " + result);
    }

    public void isClickedReport(String reqNo) {
        Log.i(TAG, "clicked " + reqNo);
    }

    public void isShowedReport(AdType adType, String reqNo) {
        Log.i(TAG, "showed " + adType + " " + reqNo);
    }

    public void isCloseReport(Activity activity, String reqNo) {
        Log.i(TAG, "close " + reqNo);
    }
}
