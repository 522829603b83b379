/*
 * Callbacks for a payment's outcome: cancelled, failed with a code and message, or succeeded with
 * the paid order.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * 支付结果回调
 */
public interface OnPayListener {

    void onPayCancel();

    void onPayFailed(int code, String message);

    void onPaySuccess(PayOrderInfo orderInfo);
}
