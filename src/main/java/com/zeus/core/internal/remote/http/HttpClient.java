/*
 * Runs HTTP GET and POST requests on a cached thread pool and delivers each outcome to its
 * RequestCallback on the main thread through ZeusSDK.runOnMainThread. The public request overloads
 * go through execute, which creates the pool on demand, and connect then does the blocking I/O.
 * reset shuts the pool down, and the next request builds a new one. Each request ends in one
 * callback: onSuccess with the UTF-8 body for a 2xx status, otherwise onFailed.
 */
package com.zeus.core.internal.remote.http;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求客户端：请求在后台线程执行，结果回到主线程
 */
public final class HttpClient {

    private static final String TAG = HttpClient.class.getName();

    /**
     * In milliseconds; used for both the connect and the read timeout, 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    private static final HttpClient instance = new HttpClient();

    /**
     * Null until init or the first request, and again after reset; only touched under this
     * object's lock.
     */
    private ExecutorService executor;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * 关闭请求线程池，正在执行的请求仍会完成
     */
    public synchronized void reset() {
        if (executor != null) {
            // shutdown lets queued and running tasks finish but accepts no new ones.
            executor.shutdown();
            executor = null;
        }
    }

    public synchronized void init(Context context) {
        if (executor == null) {
            // Threads are created as needed and reused, so concurrent requests do not wait behind
            // each other.
            executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * POST请求
     */
    public void request(String url, String body, Map<String, String> headers, RequestCallback callback) {
        execute("POST", url, body, headers, callback);
    }

    /**
     * GET请求
     */
    public void request(String url, Map<String, String> headers, RequestCallback callback) {
        execute("GET", url, null, headers, callback);
    }

    /**
     * Synchronized with init and reset, so a request never sees the executor mid-shutdown; init
     * recreates the pool if reset has cleared it.
     */
    private synchronized void execute(final String method, final String url, final String body,
                                      final Map<String, String> headers, final RequestCallback callback) {
        init(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connect(method, url, body, headers, callback);
            }
        });
    }

    private void connect(String method, String url, String body, Map<String, String> headers, final RequestCallback callback) {
        // Stays -1 when the failure happens before any status arrives, such as a bad URL or a
        // connection error.
        int code = -1;
        String message;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            // headers must not be null; each entry becomes a request header.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // A non-null body is sent as UTF-8 JSON; GET passes null and sends no body.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            code = conn.getResponseCode();
            message = conn.getResponseMessage();
            // Only 2xx counts as success. Any other status goes to onFailed with that code and the
            // status message, so a 404 gives code 404.
            if (code >= 200 && code < 300) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                is.close();
                conn.disconnect();
                final String response = out.toString("UTF-8");
                // The body is read fully on this background thread, and only the finished string
                // crosses to the main thread.
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
                return;
            }
            conn.disconnect();
        } catch (Exception e) {
            // The exception message replaces the status message. code keeps the status if the
            // exception came after getResponseCode, and otherwise stays -1.
            message = e.getMessage();
        }
        LogUtils.e(TAG, "[request failed] " + url + " code=" + code + ", msg=" + message);
        // Copied into final locals so the anonymous Runnable can capture them.
        final int failCode = code;
        final String failMessage = message;
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(failCode, failMessage);
            }
        });
    }
}
