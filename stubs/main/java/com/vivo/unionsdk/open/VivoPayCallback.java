// Stand-in for the vivo union SDK (account and pay): the pay result callback.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo info);
}
