/*
 * Mutable record of one payment step, passed by ZeusAnalytics.payEvent to ReyunAnalytics. It
 * carries the kind of step, the scene and pay platform, the zeusOrderId and gameOrderId, and the
 * product with its ID, name, description, category and price. Every field is set through its own
 * setter, and nothing is checked or defaulted, so unset strings stay null and an unset price stays
 * 0.
 */
package com.zeus.analytics.entity;

/**
 * 支付事件，价格单位为分
 */
public class PayEvent {

    private PayEventType payEvent;
    private String payScene;
    private String productCategory;
    private String zeusOrderId;
    private String gameOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Held as an int in fen; a price of 6 yuan is stored as 600, while IReyunAnalytics takes money
     * as a float.
     */
    private int price;
    private String extraMessage;
    private String detail;
    private String payPlatform;

    public PayEventType getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(PayEventType payEvent) {
        this.payEvent = payEvent;
    }

    public String getPayScene() {
        return payScene;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    /**
     * Kinds of payment step. The enum carries no data or order, so which fields go with which step
     * is left to the caller.
     */
    public enum PayEventType {
        CHECKOUT_ZEUS, CHECKOUT_CHANNEL, CHANNEL_SUCCESS, PAY_CANCEL, PAY_FAILED
    }
}
