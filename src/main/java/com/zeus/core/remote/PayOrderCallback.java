/*
 * Checks the response to an upload of pay order information. A "code" of 1 hands the delegate the
 * whole raw response body, not a "data" field. Any other code reports a fixed -2 "request failed."
 * without the server's text. A null body reports -3, and a parse exception is logged and reports
 * -3 with its message.
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 上传支付订单信息的回调
 */
final class PayOrderCallback implements RequestCallback {

    final RequestCallback delegate;

    PayOrderCallback(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                LogUtils.d(RemoteApi.TAG, "[upload pay order info result] " + response);
                JSONObject object = JSON.parseObject(response);
                // A missing "code" reads as 0 and so counts as failure.
                int status = object.getIntValue("code");
                if (status == 1) {
                    if (delegate != null) {
                        // The delegate receives the unparsed body and must extract any fields
                        // itself.
                        delegate.onSuccess(response);
                    }
                } else {
                    if (delegate != null) {
                        delegate.onFailed(-2, "request failed.");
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
     * Failures that arrive before a body exists are relayed unchanged.
     */
    @Override
    public void onFailed(int code, String message) {
        if (delegate != null) {
            delegate.onFailed(code, message);
        }
    }
}
