/*
 * Unwraps a JSON envelope whose "success" flag decides the outcome. The "data" field is handed to
 * the delegate only when it is a non-empty string. Success without data, a false or missing flag
 * (with the "message" text) and a null body all report -2. A parse exception is logged and reports
 * -1 "data error.". Failures arriving through onFailed are relayed unchanged.
 */
package com.zeus.core.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 请求回调，data是非空字符串
 */
final class DataCallback implements RequestCallback {

    final RequestCallback delegate;

    DataCallback(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                JSONObject object = JSON.parseObject(response);
                Boolean success = object.getBoolean("success");
                String message = object.getString("message");
                // A missing "success" key reads as null and counts as failure, and the null check
                // also prevents an unboxing exception.
                if (success != null && success) {
                    // getString renders a nested object or array as its JSON text, so such a value
                    // still reaches the delegate as a string.
                    String data = object.getString("data");
                    // {"success":true,"data":""} ends in onFailed(-2, "data is null.").
                    if (!TextUtils.isEmpty(data)) {
                        if (delegate != null) {
                            delegate.onSuccess(data);
                        }
                    } else {
                        if (delegate != null) {
                            delegate.onFailed(-2, "data is null.");
                        }
                    }
                } else {
                    if (delegate != null) {
                        delegate.onFailed(-2, message);
                    }
                }
            } else {
                if (delegate != null) {
                    delegate.onFailed(-2, "response is null.");
                }
            }
        } catch (Exception e) {
            LogUtils.e(RemoteApi.TAG, "JSONException", e);
            if (delegate != null) {
                delegate.onFailed(-1, "data error.");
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
