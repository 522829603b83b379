/*
 * Registered by RemoteConfig.registerListeners; it stores a received non-null map as the whole
 * keyValueCache, just as the cache listener does, and on failure logs and keeps the previous map.
 */
package com.zeus.config;

import com.zeus.config.fetch.KeyValueCallback;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;

class KeyValueListener implements KeyValueCallback {

    final RemoteConfig remoteConfig;

    KeyValueListener(RemoteConfig config) {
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
        LogUtils.w(RemoteConfig.TAG, "[fetch remote key-value config failed] code=" + code + ",msg=" + msg);
    }
}
