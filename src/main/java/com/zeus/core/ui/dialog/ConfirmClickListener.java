/*
 * Click handler for a ZeusDefaultDialog's confirm button. The dismiss flag and the listener are
 * both read at click time.
 */
package com.zeus.core.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确认按钮：按设置关闭窗口，再回调 BUTTON_POSITIVE
 */
class ConfirmClickListener implements View.OnClickListener {
    final ZeusDefaultDialog dialog;

    ConfirmClickListener(ZeusDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When confirmButtonDismissDialog is false the dialog stays open after the listener runs,
        // and closing it is left to other code.
        if (dialog.confirmButtonDismissDialog) {
            dialog.dismiss();
        }
        if (dialog.confirmClickListener != null) {
            dialog.confirmClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
