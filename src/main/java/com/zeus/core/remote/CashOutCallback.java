/*
 * Turns a raw cash-out response body into a success or a failure for the wrapped RequestCallback.
 * The body is parsed as JSON. A "code" of 1 counts as success, and the "data" field is passed on
 * as a string, which may be null. Any other code reports -2 with the "msg" text. A null body
 * reports -3, and a parse exception is logged and reports -3 with the exception's message.
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 提现请求的回调
 */
final class CashOutCallback implements RequestCallback {

    final RequestCallback delegate;

    CashOutCallback(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                LogUtils.d(RemoteApi.TAG, "[cash out response] " + response);
                JSONObject object = JSON.parseObject(response);
                // getIntValue yields 0 when "code" is absent, so a body without a code goes to the
                // failure branch.
                int code = object.getIntValue("code");
                String message = object.getString("msg");
                if (code == 1) {
                    String data = object.getString("data");
                    if (delegate != null) {
                        delegate.onSuccess(data);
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
            LogUtils.e(RemoteApi.TAG, "JSONException", e);
            if (delegate != null) {
                delegate.onFailed(-3, e.getMessage());
            }
        }
    }

    /**
     * Transport-level failures reach the delegate with their original code and message unchanged.
     */
    @Override
    public void onFailed(int code, String message) {
        if (delegate != null) {
            delegate.onFailed(code, message);
        }
    }
}
