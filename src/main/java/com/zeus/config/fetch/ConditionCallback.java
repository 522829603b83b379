/*
 * Gets the raw condition config list, or a failure code with a message.
 */
package com.zeus.config.fetch;

import com.zeus.config.entity.ConfigInfo;

import java.util.List;

/**
 * 条件配置的回调
 */
public interface ConditionCallback {

    void onSuccess(List<ConfigInfo> data);

    void onFailed(int code, String msg);
}
