/*
 * Turns a real-name certification response into an age for a Callback delegate. The outer JSON
 * must have "success" true and a non-empty "data" string. That string is parsed again as its own
 * JSON object. Only when its "isok" is true and its "age" is zero or more does the delegate
 * receive the age as an int. Every other outcome reports -2 with a reason, and any exception while
 * parsing either layer reports -1 "data error.".
 */
package com.zeus.core.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 实名认证结果的回调，成功时返回年龄
 */
final class CertificationCallback implements RequestCallback {

    final Callback delegate;

    CertificationCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                JSONObject object = JSON.parseObject(response);
                Boolean success = object.getBoolean("success");
                String message = object.getString("message");
                String data = object.getString("data");
                // A missing "success" key gives null. The null check keeps unboxing from throwing
                // and treats the missing key as failure.
                if (success != null && success) {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject dataObj = JSON.parseObject(data);
                        // Missing keys read as false and 0. So {"isok":false,"age":20} fails,
                        // while {"isok":true} with no age passes and delivers age 0.
                        boolean isok = dataObj.getBooleanValue("isok");
                        int age = dataObj.getIntValue("age");
                        if (isok && age >= 0) {
                            if (delegate != null) {
                                delegate.onSuccess(age);
                            }
                        } else {
                            if (delegate != null) {
                                delegate.onFailed(-2, "certification failed");
                            }
                        }
                    } else {
                        if (delegate != null) {
                            delegate.onFailed(-2, "data is null");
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
            // The try also covers the delegate's onSuccess, so an exception thrown there is
            // reported to the same delegate as onFailed(-1, "data error.").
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
