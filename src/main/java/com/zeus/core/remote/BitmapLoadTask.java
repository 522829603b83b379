/*
 * Fetches an image over HTTP away from the caller's thread and delivers the decoded Bitmap, or a
 * failure, to a Callback on the main thread; run() only starts a new worker thread that calls
 * load(), so whoever schedules this Runnable never waits on the network.
 */
package com.zeus.core.remote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程加载网络图片，结果回到主线程
 */
final class BitmapLoadTask implements Runnable {

    private static final String TAG = BitmapLoadTask.class.getName();

    private final String url;

    private final Callback<Bitmap> callback;

    BitmapLoadTask(String url, Callback<Bitmap> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }).start();
    }

    /**
     * Any exception leaves bitmap null, and so does a stream that BitmapFactory cannot decode,
     * since decodeStream then returns null; both cases reach the main thread as onFailed with code
     * -1.
     */
    private void load() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (Exception e) {
            LogUtils.e(TAG, "[load bitmap failed] " + url, e);
        }
        // Copied into a final local because the anonymous Runnable below can only capture
        // effectively final variables.
        final Bitmap result = bitmap;
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(-1, "load bitmap failed.");
                }
            }
        });
    }
}
