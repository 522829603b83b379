// Stand-in for the vivo union SDK (account and pay): the paid order vivo answers with.
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    private final String mTransNo;

    OrderResultInfo(String transNo) {
        mTransNo = transNo;
    }

    public String getTransNo() {
        return mTransNo;
    }
}
