/*
 * Network callback that receives the raw response string on success or a code and message on
 * failure; HttpClient calls both on the main thread.
 */
package com.zeus.core.callback;

/**
 * 网络请求的回调，返回原始响应字符串
 */
public interface RequestCallback {

    void onSuccess(String response);

    void onFailed(int code, String message);
}
