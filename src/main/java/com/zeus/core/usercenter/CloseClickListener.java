/*
 * Closes a UserCenterDialog on click; unlike the dialog-package listener of the same name, it
 * calls no listener back.
 */
package com.zeus.core.usercenter;

import android.view.View;

/**
 * 关闭用户中心窗口
 */
class CloseClickListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    CloseClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
