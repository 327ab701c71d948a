package com.jc.jinchanlib.control;

import org.json.JSONObject;

/**
 * Reads one value of a channel's params: the channel's object of the config, as JSON text, holds
 * the sections init, banner, inter, video and open.
 */
public class AdConfig {

    /**
     * Each getter reads one section, e.g. {"init":{"appId":"x"}} with key appId gives "x".
     */
    public String getChannelInitParams(String pParamsJson, String pKey) {
        return getParam(pParamsJson, "init", pKey);
    }

    public String getChannelBannerParams(String pParamsJson, String pKey) {
        return getParam(pParamsJson, "banner", pKey);
    }

    public String getChannelInterParams(String pParamsJson, String pKey) {
        return getParam(pParamsJson, "inter", pKey);
    }

    public String getChannelVideoParams(String pParamsJson, String pKey) {
        return getParam(pParamsJson, "video", pKey);
    }

    public String getChannelOpenParams(String pParamsJson, String pKey) {
        return getParam(pParamsJson, "open", pKey);
    }

    /**
     * Null when the text is not JSON or the section or key is absent.
     */
    private String getParam(String pParamsJson, String pSection, String pKey) {
        // The text is parsed on every call; any parse error gives null rather than an exception.
        try {
            JSONObject _section = new JSONObject(pParamsJson).optJSONObject(pSection);
            if (_section == null || !_section.has(pKey)) {
                return null;
            }
            // Numbers and booleans come back as text, e.g. 3 as "3".
            return _section.optString(pKey);
        } catch (Exception e) {
            return null;
        }
    }
}
