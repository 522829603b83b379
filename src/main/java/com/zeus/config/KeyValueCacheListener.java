/*
 * Callback for the key-value fetch that RemoteConfig.init starts: a non-null map replaces the
 * whole keyValueCache, so keys absent from the new map stop resolving, while a failure only logs
 * and keeps the old map.
 */
package com.zeus.config;

import com.zeus.config.fetch.KeyValueCallback;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;

class KeyValueCacheListener implements KeyValueCallback {

    final RemoteConfig remoteConfig;

    KeyValueCacheListener(RemoteConfig config) {
        remoteConfig = config;
    }

    @Override
    public void onSuccess(HashMap<String, String> data) {
        if (data != null) {
            remoteConfig.keyValueCache = data;
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(RemoteConfig.TAG, "[fetch remote key-value config cache failed] code=" + code + ",msg=" + msg);
    }
}
