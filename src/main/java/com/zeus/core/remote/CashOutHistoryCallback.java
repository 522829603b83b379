/*
 * Converts a cash-out history response into a result for the wrapped RequestCallback. The JSON
 * body succeeds only when "code" is 1 and "data" is a non-empty string, and that string is what
 * the delegate receives. A code of 1 with no data fails with code 1 itself. Any other server code
 * is forwarded as the failure code together with "msg". A null body and a parse exception both
 * report -3.
 */
package com.zeus.core.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

/**
 * 查询提现记录的回调
 */
final class CashOutHistoryCallback implements RequestCallback {

    final RequestCallback delegate;

    CashOutHistoryCallback(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (response != null) {
                LogUtils.d(RemoteApi.TAG, "[query cash out history response] " + response);
                JSONObject object = JSON.parseObject(response);
                int code = object.getIntValue("code");
                String message = object.getString("msg");
                if (code == 1) {
                    String data = object.getString("data");
                    // TextUtils.isEmpty is true for both null and "", so {"code":1,"data":""} is
                    // reported as onFailed(1, "data is null").
                    if (!TextUtils.isEmpty(data)) {
                        if (delegate != null) {
                            delegate.onSuccess(data);
                        }
                    } else {
                        if (delegate != null) {
                            delegate.onFailed(code, "data is null");
                        }
                    }
                } else {
                    if (delegate != null) {
                        // The server's own code is passed through here rather than a fixed local
                        // code.
                        delegate.onFailed(code, message);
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
     * Failures raised before any body arrives are relayed as they are.
     */
    @Override
    public void onFailed(int code, String message) {
        if (delegate != null) {
            delegate.onFailed(code, message);
        }
    }
}
