/*
 * Reads the same success/message/data envelope, but passes "data" on even when it is null or
 * empty. A false or missing "success" reports -3 with the "message" text. A parse exception
 * reports -3 with the exception's message, and a null body reports -2.
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 请求回调，data是字符串
 */
final class DataStringCallback implements RequestCallback {

    final RequestCallback delegate;

    DataStringCallback(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                JSONObject object = JSON.parseObject(response);
                Boolean success = object.getBoolean("success");
                // {"success":true} with no data calls onSuccess(null), so the delegate must accept
                // a null string.
                if (success != null && success) {
                    String data = object.getString("data");
                    if (delegate != null) {
                        delegate.onSuccess(data);
                    }
                } else {
                    String error = object.getString("message");
                    if (delegate != null) {
                        delegate.onFailed(-3, error);
                    }
                }
            } catch (Exception e) {
                // The delegate is notified before the exception is logged. An exception from the
                // delegate's own onSuccess also ends up here.
                if (delegate != null) {
                    delegate.onFailed(-3, e.getMessage());
                }
                LogUtils.e(RemoteApi.TAG, "JSONException", e);
            }
        } else {
            if (delegate != null) {
                delegate.onFailed(-2, "response is null.");
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (delegate != null) {
            delegate.onFailed(code, message);
        }
    }
}
