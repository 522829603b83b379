/*
 * Serves endpoints whose useful payload is the "message" text. When "success" is true, the
 * delegate gets onSuccess(message), which may be null. Otherwise it gets -2 with the same text. A
 * null body reports -3, and a parse exception is logged and reports -3 "data error.".
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 成功时返回message字段的请求回调
 */
final class MessageCallback implements RequestCallback {

    final RequestCallback delegate;

    MessageCallback(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                JSONObject object = JSON.parseObject(response);
                Boolean success = object.getBoolean("success");
                String message = object.getString("message");
                // {"success":true,"message":"ok"} gives onSuccess("ok"), and {"message":"x"} with
                // no flag gives onFailed(-2, "x").
                if (success != null && success) {
                    if (delegate != null) {
                        delegate.onSuccess(message);
                    }
                } else {
                    if (delegate != null) {
                        delegate.onFailed(-2, message);
                    }
                }
            } else {
                if (delegate != null) {
                    delegate.onFailed(-3, "response is null.");
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the delegate's onSuccess inside the try also end here.
            LogUtils.e(RemoteApi.TAG, "JSONException", e);
            if (delegate != null) {
                delegate.onFailed(-3, "data error.");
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
