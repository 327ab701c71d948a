/*
 * Performs one HTTP request per start call and reports the outcome to an OnHttpLoaderListener.
 * start queues load on TaskManager's single worker thread; load takes the URL, method, headers and
 * body from the subclass hooks, sends the request, and hands the status to onParseStatusCode
 * before any default handling. A 200 body is read, parsed by onParseResponse and delivered through
 * onLoadFinish; any other status, and any exception, becomes onLoadError. Once openConnection has
 * returned, the connection is disconnected on every path.
 */
package com.zensarel.callbackcore.net;

import android.content.Context;

import com.zensarel.callbackcore.CommonLogUtil;
import com.zensarel.callbackcore.Const;
import com.zensarel.callbackcore.JCError;
import com.zensarel.callbackcore.task.TaskManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * One request to a platform's report address, built from the hooks a platform's loader fills in.
 */
public abstract class AbsHttpLoader {

    /**
     * Any value other than TYPE_POST is sent as a GET.
     */
    protected static final int TYPE_POST = 1;
    protected static final int TYPE_GET = 2;

    /**
     * Applied both to connecting and to each read, in milliseconds.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * TYPE_POST sends onPrepareContent() with onPrepareHeaders(); TYPE_GET sends a GET.
     */
    protected abstract int onPrepareType();

    protected abstract String onPrepareURL();

    protected Map<String, String> onPrepareHeaders() {
        return null;
    }

    protected byte[] onPrepareContent() {
        // String.getBytes() without a charset uses the platform default; by default the POST body
        // is the base info JSON.
        return getReqParam().getBytes();
    }

    /**
     * True when the loader has dealt with this status itself, which ends the request.
     */
    protected boolean onParseStatusCode(int code) {
        return false;
    }

    protected abstract Context getContext();

    protected abstract String getChannel();

    protected String getApiVersion() {
        return "1";
    }

    /**
     * The result handed to onLoadFinish: by default the body, trimmed.
     */
    protected Object onParseResponse(Map<String, List<String>> headers, String string) throws IOException {
        // load never passes a null body here, since readText always returns a string.
        return string.trim();
    }

    protected JSONObject getBaseInfoObject() {
        JSONObject _info = new JSONObject();
        try {
            _info.put("channel", getChannel());
            _info.put("api_ver", getApiVersion());
            // A null context omits package_name instead of failing; on a JSONException the error
            // is logged and the fields put so far are still returned.
            if (getContext() != null) {
                _info.put("package_name", getContext().getPackageName());
            }
        } catch (JSONException e) {
            CommonLogUtil.e(Const.LOGGER_TAG, "base info --->" + e.getMessage());
        }
        return _info;
    }

    protected String getReqParam() {
        return getBaseInfoObject().toString();
    }

    /**
     * Runs the request on TaskManager's thread and reports to the listener there.
     */
    public void start(final int reqCode, final OnHttpLoaderListener pListener) {
        // Even with delay 0 the task is queued, so load runs on the worker after requests queued
        // earlier and requests run one at a time.
        TaskManager.getInstance().run_proxyDelayed(new Runnable() {
            @Override
            public void run() {
                load(reqCode, pListener);
            }
        }, 0);
    }

    private void load(int reqCode, OnHttpLoaderListener pListener) {
        // onLoadStart sits outside the try, so an exception thrown from it ends the task before
        // any request is made and no further callback follows.
        pListener.onLoadStart(reqCode);
        HttpURLConnection _connection = null;
        try {
            _connection = (HttpURLConnection) new URL(onPrepareURL()).openConnection();
            _connection.setConnectTimeout(TIMEOUT_MS);
            _connection.setReadTimeout(TIMEOUT_MS);
            if (onPrepareType() == TYPE_POST) {
                _connection.setRequestMethod("POST");
                _connection.setDoOutput(true);
                Map<String, String> _headers = onPrepareHeaders();
                if (_headers != null) {
                    for (Map.Entry<String, String> _header : _headers.entrySet()) {
                        _connection.setRequestProperty(_header.getKey(), _header.getValue());
                    }
                }
                try (OutputStream _out = _connection.getOutputStream()) {
                    _out.write(onPrepareContent());
                }
            } else {
                _connection.setRequestMethod("GET");
            }
            int _status = _connection.getResponseCode();
            // When the hook claims the status, no listener callback follows; only the finally
            // block runs.
            if (onParseStatusCode(_status)) {
                return;
            }
            // Only 200 counts as success; for example, 201 or 204 also produce onLoadError, with
            // the status as its code.
            if (_status != HttpURLConnection.HTTP_OK) {
                pListener.onLoadError(reqCode, "http status " + _status, new JCError(_status, _connection.getResponseMessage()));
                return;
            }
            String _body;
            try (InputStream _in = _connection.getInputStream()) {
                _body = readText(_in);
            }
            pListener.onLoadFinish(reqCode, onParseResponse(_connection.getHeaderFields(), _body));
        } catch (Exception e) {
            // Covers bad URLs, timeouts, I/O failures and exceptions thrown by onParseResponse or
            // onLoadFinish, all reported with code -1.
            pListener.onLoadError(reqCode, e.getMessage(), new JCError(-1, e.toString()));
        } finally {
            if (_connection != null) {
                _connection.disconnect();
            }
        }
    }

    private static String readText(InputStream pIn) throws IOException {
        ByteArrayOutputStream _out = new ByteArrayOutputStream();
        byte[] _buffer = new byte[4096];
        int _len;
        while ((_len = pIn.read(_buffer)) != -1) {
            _out.write(_buffer, 0, _len);
        }
        // The bytes are gathered first and decoded as UTF-8 once, so a multi-byte character split
        // across two 4096-byte reads stays intact.
        return _out.toString("UTF-8");
    }
}
