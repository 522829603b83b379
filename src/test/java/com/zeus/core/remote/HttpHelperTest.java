/*
 * Checks HttpHelper against a local JDK HttpServer. Three request kinds answer their callbacks on
 * the main thread and carry the agent headers, and the token header is sent on the order path but
 * not on the login path. The second test plants a base64 entry list in ZeusCache and shows how
 * getEntryUrl picks among stored versions before falling back to SdkConfig defaults.
 */
package com.zeus.core.remote;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.mingya.speedrider.TestSupport;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.core.internal.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void sendsAgentsAndTokenAndAnswersOnMainThread() throws Exception {
        TestSupport.startGame();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG, so the bitmap loader has something it can decode from /img.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Headers> seen = new ConcurrentHashMap<>();
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Headers are kept per path so each request can be checked after the server stops.
            seen.put(path, exchange.getRequestHeaders());
            // The Recorder is the callback itself with no parsing, so '{}' is enough for 'ok'.
            byte[] out = path.equals("/img") ? png.toByteArray() : "{}".getBytes();
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        CallbacksTest.Recorder login = new CallbacksTest.Recorder(), order = new CallbacksTest.Recorder(),
                image = new CallbacksTest.Recorder();
        HttpHelper.send(base + "/yunsdk/client/user/login", login);
        HttpHelper.sendWithBody(base + "/order", "{}", order);
        // A raw cast to Callback, hence the unchecked suppression on the method.
        HttpHelper.loadBitmap(base + "/img", (Callback) image);
        assertTrue(TestSupport.waitFor(() -> login.out != null && order.out != null && image.out != null));
        server.stop(0);
        for (CallbacksTest.Recorder answer : Arrays.asList(login, order, image)) {
            assertTrue(answer.out, answer.onMain && answer.out.startsWith("ok"));
        }

        // The expected Self-Agent is built from the Build values that Robolectric gives for this
        // run.
        String selfAgent = "Android" + Build.VERSION.RELEASE + "/AresSDK/" + Build.MANUFACTURER + "/" + Build.MODEL;
        for (Headers headers : Arrays.asList(seen.get("/yunsdk/client/user/login"), seen.get("/order"))) {
            assertEquals(selfAgent, headers.getFirst("Self-Agent"));
            // The [^/]+ segment accepts any single value, and every other part of the header is
            // fixed.
            assertTrue(headers.getFirst("Custom-UA").matches("AresSDK/2.1.0/com.mingya.speedrider/vivo/3.6.2/5/cocos2dx/[^/]+/20201015"));
        }
        // Login goes out without a token, while the order request carries the logged-in user's
        // token.
        assertNull(seen.get("/yunsdk/client/user/login").getFirst("token"));
        assertEquals(UserSession.getUserInfo().getToken(), seen.get("/order").getFirst("token"));
    }

    @Test
    public void entryUrlPrefersStoredV2ThenV1ThenSettings() {
        Context app = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(app);
        // Key a has both versions, b has only v1, and login has no stored entry.
        String entries = "[{'key':'a','version':'v1','url':'http://a/1'},{'key':'a','version':'v2','url':'http://a/2'},"
                + "{'key':'b','version':'v1','url':'http://b/1'}]";
        ZeusCache.getInstance().putString("core_entry_data",
                Base64.getEncoder().encodeToString(entries.replace('\'', '"').getBytes(StandardCharsets.UTF_8)));
        HttpHelper.init(app);
        // v2 is chosen even though the v1 entry comes first in the list.
        assertEquals("http://a/2", HttpHelper.getEntryUrl("a"));
        assertEquals("http://b/1", HttpHelper.getEntryUrl("b"));
        assertEquals(SdkConfig.getDefaultEntryUrl("login"), HttpHelper.getEntryUrl("login"));
    }
}
