// Stand-in for the AnyThink ad SDK's ad info (see ATSDK): names the unit it came from.
package com.anythink.core.api;

public class ATAdInfo {
    private final String unitId;

    public ATAdInfo(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "ATAdInfo[" + unitId + "]";
    }
}
