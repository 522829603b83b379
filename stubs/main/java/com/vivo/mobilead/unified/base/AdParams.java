// Stand-in for the vivo ad SDK's unified ad request parameters (position id, and the app title and
// description that the splash shows).
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;
    private String appTitle;
    private String appDesc;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setAppTitle(String appTitle) {
            params.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            params.appDesc = appDesc;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
