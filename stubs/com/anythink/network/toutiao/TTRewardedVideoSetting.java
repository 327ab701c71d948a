// Stand-in for the AnyThink ad SDK's Toutiao rewarded video setting (see ATSDK).
package com.anythink.network.toutiao;

public class TTRewardedVideoSetting {
    private boolean requirePermission;

    public void setRequirePermission(boolean requirePermission) {
        this.requirePermission = requirePermission;
    }

    @Override
    public String toString() {
        return "TTRewardedVideoSetting[requirePermission=" + requirePermission + "]";
    }
}
