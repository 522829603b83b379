/*
 * Receives a redeem-code outcome: the success text, or a failure code and message.
 */
package com.zeus.pay.api;

/**
 * 兑换码回调，成功时返回兑换所得
 */
public interface OnUseCdKeyListener {

    void onSuccess(String text);

    void onFailed(int code, String message);
}
