// Stand-in for the vivo union SDK (account and pay): the paid order vivo answers with.
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    private final String mTransNo;
    private final String mCpOrderNumber;
    private final String mProductPrice;

    OrderResultInfo(String transNo, String cpOrderNumber, String productPrice) {
        mTransNo = transNo;
        mCpOrderNumber = cpOrderNumber;
        mProductPrice = productPrice;
    }

    public String getTransNo() {
        return mTransNo;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }

    public String getProductPrice() {
        return mProductPrice;
    }
}
