package com.jc.jinchanlib.control;

import android.content.Context;

import com.jc.jinchanlib.common.CommonLogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the SDK config, assets/jcsdk/&lt;groupId&gt;.json, and keeps it for its readers.
 */
public class AssetsCommonHelper {

    /**
     * Starts empty, so before a successful read getMChannel gives "" and getChannelParams gives
     * "{}".
     */
    private static JSONObject sConfig = new JSONObject();

    /**
     * Returns the config's text, or empty text when it cannot be read.
     */
    public static String readConfig(Context pContext, String pGroupId) {
        // try-with-resources closes the asset stream on every path, failures included.
        try (InputStream _in = pContext.getAssets().open("jcsdk/" + pGroupId + ".json")) {
            ByteArrayOutputStream _out = new ByteArrayOutputStream();
            byte[] _buffer = new byte[4096];
            int _len;
            while ((_len = _in.read(_buffer)) != -1) {
                _out.write(_buffer, 0, _len);
            }
            // Decoded only after all bytes are in, so a multi-byte UTF-8 character split across
            // two reads stays whole.
            String _text = _out.toString("UTF-8");
            // Text that is not a JSON object throws here: the old config is kept and "" is
            // returned.
            sConfig = new JSONObject(_text);
            return _text;
        } catch (Exception e) {
            CommonLogUtil.e("jcExtlog>", "read config jcsdk/" + pGroupId + ".json failed --->" + e);
            return "";
        }
    }

    /**
     * The market channel the app is published on.
     */
    public static String getMChannel() {
        // Empty text when the key is missing.
        return sConfig.optString("channel");
    }

    /**
     * The channel's object of the config as JSON text, "{}" when it has none.
     */
    public static String getChannelParams(String pChannelName) {
        JSONObject _params = sConfig.optJSONObject(pChannelName);
        return _params == null ? "{}" : _params.toString();
    }
}
