// Stand-in for the vivo union SDK (account and pay): what one payment asks for.
package com.vivo.unionsdk.open;

public class VivoPayInfo {

    String mProductName;
    String mProductDesc;
    /** 价格，单位分 */
    String mProductPrice;
    String mCpOrderNo;

    public static class Builder {

        private final VivoPayInfo mInfo = new VivoPayInfo();

        public Builder setProductName(String productName) {
            mInfo.mProductName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            mInfo.mProductDesc = productDesc;
            return this;
        }

        public Builder setProductPrice(String productPrice) {
            mInfo.mProductPrice = productPrice;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            mInfo.mCpOrderNo = cpOrderNo;
            return this;
        }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
