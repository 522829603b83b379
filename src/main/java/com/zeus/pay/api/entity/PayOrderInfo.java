/*
 * Immutable record of one paid order, built directly or from a server JSON object by fromJson.
 */
package com.zeus.pay.api.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 已支付的订单
 */
public class PayOrderInfo {

    private final String zeusOrderId;
    private final String productId;
    private final String productName;
    /** 价格，单位分 */
    private final int price;

    public PayOrderInfo(String zeusOrderId, String productId, String productName, int price) {
        this.zeusOrderId = zeusOrderId;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    /**
     * With fastjson, getString gives null for a missing key and getIntValue gives 0, so a partial
     * object still builds, while a null json throws. Example: {"zeusOrderId":"a1","price":600}
     * gives null product fields and price 600.
     */
    public static PayOrderInfo fromJson(JSONObject json) {
        return new PayOrderInfo(json.getString("zeusOrderId"), json.getString("productId"),
                json.getString("productName"), json.getIntValue("price"));
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // Lists all four fields, for logging.
        return "PayOrderInfo{zeusOrderId='" + zeusOrderId + "', productId='" + productId
                + "', productName='" + productName + "', price=" + price + "}";
    }
}
