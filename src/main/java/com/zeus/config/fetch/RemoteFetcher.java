/*
 * Each fetch answers in two ways. The given callback gets the locally cached JSON at once, or code
 * -1 with "no cache." when none is stored. The server's later reply goes only to the listeners in
 * ConfigListenerRegistry, so the callback hears it only if it was registered there too. A
 * successful reply is parsed, written over the cache and then announced, so the next fetch starts
 * from it. Key-value and condition data follow the same path under separate cache keys.
 */
package com.zeus.config.fetch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.registry.ConfigListenerRegistry;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.remote.RemoteApi;

import java.util.HashMap;
import java.util.List;

/**
 * 拉取远程配置：先用本地保存的一份回调，再向服务器请求新数据，
 * 新数据保存到本地并交给 ConfigListenerRegistry 的监听者
 */
public final class RemoteFetcher {

    static final String KEY_VALUE_CACHE = "config_key_value_data";
    static final String CONDITION_CACHE = "config_condition_data";

    private RemoteFetcher() {
    }

    public static void fetch(KeyValueCallback callback) {
        String cached = ZeusCache.getInstance().getString(KEY_VALUE_CACHE);
        if (TextUtils.isEmpty(cached)) {
            // A -1 here means only that nothing is cached; the request below still goes out, and
            // registered listeners may still get fresh data.
            callback.onFailed(-1, "no cache.");
        } else {
            callback.onSuccess(toKeyValues(cached));
        }
        RemoteApi.fetchKeyValueConfig(new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // Parsed before it is kept, so data that cannot be read never replaces the copy.
                HashMap<String, String> keyValues = toKeyValues(data);
                ZeusCache.getInstance().putString(KEY_VALUE_CACHE, data);
                ConfigListenerRegistry.notifyKeyValues(keyValues);
            }

            @Override
            public void onFailed(int code, String message) {
                ConfigListenerRegistry.notifyKeyValuesFailed(code, message);
            }
        });
    }

    public static void fetch(ConditionCallback callback) {
        String cached = ZeusCache.getInstance().getString(CONDITION_CACHE);
        if (TextUtils.isEmpty(cached)) {
            callback.onFailed(-1, "no cache.");
        } else {
            callback.onSuccess(JSON.parseArray(cached, ConfigInfo.class));
        }
        RemoteApi.fetchConditionConfig(new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                List<ConfigInfo> conditions = JSON.parseArray(data, ConfigInfo.class);
                ZeusCache.getInstance().putString(CONDITION_CACHE, data);
                ConfigListenerRegistry.notifyConditions(conditions);
            }

            @Override
            public void onFailed(int code, String message) {
                ConfigListenerRegistry.notifyConditionsFailed(code, message);
            }
        });
    }

    /**
     * Flattens one JSON object level through fastjson's getString, so numbers become their text
     * and nested objects become JSON text; {"a":1,"b":{"c":2}} gives a = "1" and b = "{"c":2}".
     */
    private static HashMap<String, String> toKeyValues(String data) {
        JSONObject object = JSON.parseObject(data);
        HashMap<String, String> keyValues = new HashMap<>();
        for (String key : object.keySet()) {
            keyValues.put(key, object.getString(key));
        }
        return keyValues;
    }
}
