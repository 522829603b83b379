package com.zeus.config;

import com.zeus.config.fetch.ConditionCallback;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.core.utils.LogUtils;

import java.util.List;

/**
 * This is the registry-driven counterpart of ConditionCacheListener. It re-parses the condition
 * items that arrive through the registered listener.
 */
class ConditionListener implements ConditionCallback {

    final RemoteConfig remoteConfig;

    ConditionListener(RemoteConfig config) {
        remoteConfig = config;
    }

    @Override
    public void onSuccess(List<ConfigInfo> data) {
        // A null list is ignored; an empty one keeps the last good conditions in use.
        if (data != null) {
            remoteConfig.refreshConditions(data); // 刷新条件配置
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(RemoteConfig.TAG, "[fetch remote condition config failed] code=" + code + ",msg=" + msg);
    }
}
