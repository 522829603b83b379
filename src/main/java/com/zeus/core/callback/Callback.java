/*
 * Generic result callback that receives either a typed result on success or an error code and
 * message.
 */
package com.zeus.core.callback;

/**
 * 带结果类型的回调
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailed(int code, String message);
}
