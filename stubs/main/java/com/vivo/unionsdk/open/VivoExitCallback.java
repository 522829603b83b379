// Stand-in for the vivo union SDK (account and pay): the exit confirm's answer.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
