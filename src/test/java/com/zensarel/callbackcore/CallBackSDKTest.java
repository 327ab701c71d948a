/*
 * Each test starts a local HTTP server on a free port. It records every request URI and answers
 * 500 for the /fail path and 200 otherwise. The test points a platform adapter's static reportUrl
 * at it through reflection, or passes a QTT callback URL in the config. It then inits CallBackSDK
 * and fires install and pay events. The server thread hands request URIs to the test through a
 * blocking queue, and the test waits up to ten seconds for each one. The error test instead polls
 * the logs for the adapter's error line.
 */
package com.zensarel.callbackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jc.jinchanlib.control.UmengHelper;
import com.sun.net.httpserver.HttpServer;
import com.zensarel.callbackcore.adapters.impls.ks.KSAdapter;
import com.zensarel.callbackcore.adapters.impls.tt.TTAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Install and pay callbacks reach each platform's report address, here a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CallBackSDKTest {

    /**
     * A thread-safe queue, because the server's handler runs on the server's own thread, not the
     * test thread.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String base;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = " ok ".getBytes();
            // Only the exact path /fail gets 500. The query string is not part of getPath, so
            // "/fail?event_type=1" still counts. The body length sets the response's
            // Content-Length.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, which is only known after create.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        UmengHelper.initUmeng(app, "k1", "c1");
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * reportUrl must be static, since the target is null. Each URL here ends in "?", so the
     * adapter's query is appended straight after it.
     */
    private static void pointAt(Class<?> adapter, String url) throws Exception {
        Field field = adapter.getDeclaredField("reportUrl");
        field.setAccessible(true);
        field.set(null, url);
    }

    private String nextRequest() throws InterruptedException {
        // poll returns null on timeout. The assertion turns that into a clear failure rather than
        // a later NullPointerException.
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request came", request);
        return request;
    }

    @Test
    public void ksReportsInstallThenPay() throws Exception {
        pointAt(KSAdapter.class, base + "/ks?");
        CallBackSDK.getInstance().init(app, UmengHelper.KSCallBack());
        CallBackSDK.getInstance().eventInit();
        String install = nextRequest();
        // Install is event_type 1, with a numeric time and the literal __CALLBACK_PARAM__ text as
        // the callback value.
        assertTrue(install, install.matches("/ks\\?event_type=1&event_time=\\d+&callback=__CALLBACK_PARAM__"));
        CallBackSDK.getInstance().eventPay();
        // Pay is event_type 3 for this platform.
        assertTrue(nextRequest().startsWith("/ks?event_type=3&"));
    }

    @Test
    public void ttReportsInstallThenPayWithItsCallbackParamAndSource() throws Exception {
        pointAt(TTAdapter.class, base + "/tt?");
        CallBackSDK.getInstance().init(app, UmengHelper.TTCallBack());
        CallBackSDK.getInstance().eventInit();
        String install = nextRequest();
        // conv_time must be exactly ten digits, which is seconds since the epoch, such as
        // 1700000000. A milliseconds value has thirteen digits and fails.
        assertTrue(install, install.matches("/tt\\?callback=__CALLBACK_PARAM__&conv_time=\\d{10}&event_type=0&source=cbsdk"));
        CallBackSDK.getInstance().eventPay();
        // Pay is event_type 2 here, unlike KS's 3.
        assertTrue(nextRequest().contains("&event_type=2&"));
    }

    @Test
    public void qttReportsToTheCallbackAddressItHandedOut() throws Exception {
        // No pointAt is needed. The callback param is itself the full report URL, and the adapter
        // appends op2=0 and a ten-digit seconds timestamp to it.
        CallBackConfig config = new CallBackConfig.Builder(app)
                .addPlatform(PlatformType.SDK_QTT)
                .addQTTConfig(new CallBackConfig.QTTConfig().setCallbackParam(base + "/qtt?cid=7"))
                .builder();
        CallBackSDK.getInstance().init(app, config);
        CallBackSDK.getInstance().eventInit();
        String install = nextRequest();
        assertTrue(install, install.matches("/qtt\\?cid=7&op2=0&opt_active_time=\\d{10}"));
    }

    @Test
    public void aPlatformAnsweringAnErrorReachesTheErrorPath() throws Exception {
        pointAt(KSAdapter.class, base + "/fail?");
        CallBackSDK.getInstance().init(app, UmengHelper.KSCallBack());
        CallBackSDK.getInstance().eventInit();
        nextRequest();
        // The error is handled off the test thread after the 500 reply, so the log is polled for
        // up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!logged("KSAdapter-callbackeventInit-onLoadError:http status 500") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(logged("KSAdapter-callbackeventInit-onLoadError:http status 500"));
        // No further request arrived after the failure, so the adapter did not resend the install
        // event.
        assertEquals(0, requests.size());
    }

    private static boolean logged(String text) {
        // Only lines under Const.LOGGER_TAG are searched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Const.LOGGER_TAG)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
