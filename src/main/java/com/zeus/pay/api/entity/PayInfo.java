/*
 * Immutable pairing of the game's PayParams with the Zeus order id for that payment; both are set
 * once in the constructor.
 */
package com.zeus.pay.api.entity;

/**
 * 一次支付：游戏的参数和Zeus订单号
 */
public class PayInfo {

    private final PayParams payParams;
    private final String zeusOrderId;

    public PayInfo(PayParams payParams, String zeusOrderId) {
        this.payParams = payParams;
        this.zeusOrderId = zeusOrderId;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }
}
