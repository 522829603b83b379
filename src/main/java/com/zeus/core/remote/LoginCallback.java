/*
 * Converts a login response into a UserInfo for a Callback delegate. When "success" is true, the
 * "data" object goes through UserInfo.fromJson and the result is delivered without a null check. A
 * false or missing flag is logged and reported as 205 with the "message" text, and a null body is
 * also 205. A parse exception reports 202 with its message and is not logged.
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.internal.user.model.UserInfo;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 登录请求的回调
 */
final class LoginCallback implements RequestCallback {

    final Callback delegate;

    LoginCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                JSONObject object = JSON.parseObject(response);
                Boolean success = object.getBoolean("success");
                // The log comes after parsing, so a body that fails to parse is never logged.
                LogUtils.d(RemoteApi.TAG, "[login response] " + response);
                if (success != null && success) {
                    JSONObject data = object.getJSONObject("data");
                    // If "data" is absent, null is what reaches fromJson.
                    UserInfo userInfo = UserInfo.fromJson(data);
                    if (delegate != null) {
                        delegate.onSuccess(userInfo);
                    }
                } else {
                    String message = object.getString("message");
                    LogUtils.e(RemoteApi.TAG, "[login failed] " + message);
                    if (delegate != null) {
                        delegate.onFailed(205, message);
                    }
                }
            } catch (Exception e) {
                // The try also wraps fromJson and the delegate's onSuccess, so exceptions from
                // either are reported here as 202.
                if (delegate != null) {
                    delegate.onFailed(202, e.getMessage());
                }
            }
        } else {
            if (delegate != null) {
                delegate.onFailed(205, "response is null.");
            }
        }
    }

    /**
     * Transport failures are relayed with their original code.
     */
    @Override
    public void onFailed(int code, String message) {
        if (delegate != null) {
            delegate.onFailed(code, message);
        }
    }
}
