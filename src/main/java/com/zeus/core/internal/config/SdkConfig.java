/*
 * Loads the bundled JSON settings on the first init that has a non-null context and keeps them in
 * a static field. Every getter reads that object. Before loading, or after a failed read, the
 * getters fall back to an empty object, so lookups return null instead of failing.
 */
package com.zeus.core.internal.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the settings file that ships in the assets (zeus_settings.json) once; every part of the
 * SDK takes its settings from here.
 */
public final class SdkConfig {

    private static final String TAG = SdkConfig.class.getName();

    private static final String SETTINGS_FILE = "zeus_settings.json";

    private static JSONObject settings;

    private SdkConfig() {
    }

    public static synchronized void init(Context context) {
        // Once loaded or without a context there is nothing to do, so repeat calls are cheap;
        // after a failed read, settings stays null and a later call tries again.
        if (settings != null || context == null) {
            return;
        }
        try {
            InputStream is = context.getAssets().open(SETTINGS_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4 KB chunks until read returns -1, then decodes the whole buffer at once so
            // multibyte UTF-8 characters split across chunks stay intact.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            settings = JSON.parseObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, such as a missing file or invalid JSON, is only logged.
            LogUtils.e(TAG, "[read settings failed] " + SETTINGS_FILE, e);
        }
    }

    /**
     * The whole settings object; empty before init or when the file cannot be read.
     */
    public static JSONObject getSettings() {
        return settings != null ? settings : new JSONObject();
    }

    public static String getString(String key) {
        return getSettings().getString(key);
    }

    public static String getApiHost() {
        return getString("apiHost");
    }

    public static String getDefaultEntryUrl(String key) {
        JSONObject entries = getSettings().getJSONObject("entries");
        // A missing entries object and a missing key both give null.
        return entries != null ? entries.getString(key) : null;
    }

    public static String getVersion() {
        return getString("sdkVersion");
    }

    public static String getSubVersion() {
        return getString("sdkSubVersion");
    }

    public static String getEngine() {
        return getString("engine");
    }

    public static String getBuildTime() {
        return getString("buildTime");
    }
}
