/*
 * Mutable payment request filled in by the game; the price is stored in the unit it was given and
 * converted to fen when it is read.
 */
package com.zeus.pay.api.entity;

/**
 * 游戏发起支付的参数
 */
public class PayParams {

    public enum UNIT {
        RMB_YUAN, RMB_FEN
    }

    private int price;
    /**
     * Defaults to fen, so a game that never calls setUnit passes the price in fen.
     */
    private UNIT unit = UNIT.RMB_FEN;
    private String productId;
    private String productName;
    private String productDesc;
    private String payScene;
    private String productCategory;
    private String orderId;
    private String developerPayload;

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    /**
     * @return 价格，单位分，例如 6 元为 600
     */
    public int getPrice() {
        // Converts on read, so setPrice and setUnit may be called in either order. Example:
        // setPrice(6) with RMB_YUAN reads as 600; with the default RMB_FEN it reads as 6.
        return unit == UNIT.RMB_YUAN ? price * 100 : price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPayScene() {
        return payScene;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
