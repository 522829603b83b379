/*
 * Callback for the condition fetch that RemoteConfig starts from init and on lookups with an empty
 * condition cache: a received list is passed to refreshConditions, and a failure is only logged.
 */
package com.zeus.config;

import com.zeus.config.fetch.ConditionCallback;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.core.utils.LogUtils;

import java.util.List;

class ConditionCacheListener implements ConditionCallback {

    final RemoteConfig remoteConfig;
    ConditionCacheListener(RemoteConfig config) {
        remoteConfig = config;
    }

    @Override
    public void onSuccess(List<ConfigInfo> data) {
        // With an empty list, the existing conditions are kept.
        if (data != null) {
            remoteConfig.refreshConditions(data);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(RemoteConfig.TAG, "[fetch remote condition config cache failed] code=" + code + ",msg=" + msg);
    }
}
