/*
 * Delivers the "message" text as the result, using the same success rule as MessageCallback but
 * different failure codes. "success" true leads to onSuccess(message), and false or missing leads
 * to -2 with that text. A null body reports -2, and a parse exception is logged and reports -1
 * "data error.".
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 成功时返回message字段的请求回调，响应为空时返回-2
 */
final class MessageResultCallback implements RequestCallback {

    final RequestCallback delegate;

    MessageResultCallback(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                JSONObject object = JSON.parseObject(response);
                Boolean success = object.getBoolean("success");
                String message = object.getString("message");
                // {"success":false,"message":"busy"} gives onFailed(-2, "busy"). A missing
                // "success" key reads as null and is handled the same way.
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
                    delegate.onFailed(-2, "response is null.");
                }
            }
        } catch (Exception e) {
            // The delegate's own onSuccess runs inside the try, so its exceptions also arrive as
            // -1.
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
