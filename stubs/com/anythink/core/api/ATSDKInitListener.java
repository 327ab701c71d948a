// Stand-in for the AnyThink ad SDK's init listener (see ATSDK).
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String errorMsg);
}
