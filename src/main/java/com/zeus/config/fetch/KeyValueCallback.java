/*
 * Gets the flat key-to-string config map, or a failure code and message.
 */
package com.zeus.config.fetch;

import java.util.HashMap;

/**
 * 键值对配置的回调
 */
public interface KeyValueCallback {

    void onSuccess(HashMap<String, String> data);

    void onFailed(int code, String msg);
}
