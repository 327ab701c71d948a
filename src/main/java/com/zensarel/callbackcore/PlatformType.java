/*
 * Lists the platforms the SDK can be configured for, each carrying an int code, a string key and a
 * description. KSHttpLoader reports SDK_KS's key as its channel. CallBackSDK builds adapters only
 * for SDK_TT, SDK_QTT and SDK_KS. The setters change the single enum constant, so any change is
 * seen everywhere that constant is used.
 */
package com.zensarel.callbackcore;

public enum PlatformType {
    /**
     * The int is stored in a field called name.
     */
    SDK_TT(35,"SDK_TT","头条"),
    SDK_KS(31,"SDK_KS","快手平台"),
    SDK_FB(32,"SDK_FB","facebook"),
    SDK_MTG(33,"SDK_MTG","MTG平台"),
    SDK_QTT(34,"SDK_QTT","QTT"),
    SKD_OTHER(0,"SKD_OTHER","其他自定义");

    private int name;
    private String sdkTypeKey;
    private String desc;

    PlatformType(int name,String sdkTypeKey,String desc){
        this.name = name;
        this.sdkTypeKey = sdkTypeKey;
        this.desc = desc;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public String getSdkTypeKey() {
        return sdkTypeKey;
    }

    public void setSdkTypeKey(String sdkTypeKey) {
        this.sdkTypeKey = sdkTypeKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
