/*
 * Loads the user portrait for a Callback delegate as a JSONObject. "success" must be true and
 * "data" must be present as an object. A missing data value reports -3, and a false or missing
 * flag reports -2 "request failed.". A null body reports -3, and a parse exception is logged and
 * reports -3 with its message. The raw body is logged before parsing.
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 加载用户画像的回调
 */
final class PortraitCallback implements RequestCallback {

    final Callback delegate;

    PortraitCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                LogUtils.d(RemoteApi.TAG, "[load user portrait result] " + response);
                JSONObject object = JSON.parseObject(response);
                Boolean success = object.getBoolean("success");
                if (success != null && success) {
                    // A "data" value that cannot be read as a JSON object raises an exception,
                    // which the catch below reports as -3.
                    JSONObject data = object.getJSONObject("data");
                    if (data != null) {
                        if (delegate != null) {
                            // The parsed object itself is delivered, not a string, so the
                            // delegate's type parameter must accept a JSONObject.
                            delegate.onSuccess(data);
                        }
                    } else {
                        if (delegate != null) {
                            delegate.onFailed(-3, "data is null.");
                        }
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
     * Transport failures keep their original code and message.
     */
    @Override
    public void onFailed(int code, String message) {
        if (delegate != null) {
            delegate.onFailed(code, message);
        }
    }
}
