/*
 * Key-value cache for strings and longs, stored in the private "zeus_cache" SharedPreferences file
 * and opened again on each call.
 */
package com.zeus.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;

/**
 * SDK的本地缓存，保存在SharedPreferences中
 */
public final class ZeusCache {

    private static final String CACHE_NAME = "zeus_cache";

    private static final ZeusCache instance = new ZeusCache();

    private ZeusCache() {
    }

    public static ZeusCache getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        // Needs ZeusSDK to hold a context; the preferences are fetched per call, not cached here.
        Context context = ZeusSDK.getInstance().getContext();
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as null here and as 0 in getLong, so a stored 0 cannot be told apart
        // from an absent one.
        return preferences().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate get
        // already sees the value.
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
