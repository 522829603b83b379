/*
 * Click handler for a ZeusDefaultDialog's cancel button. It reads the dialog's cancelClickListener
 * at click time, so a listener set after construction still applies.
 */
package com.zeus.core.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 取消按钮：关闭窗口，再回调 BUTTON_NEGATIVE
 */
class CancelClickListener implements View.OnClickListener {
    final ZeusDefaultDialog dialog;

    CancelClickListener(ZeusDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dialog.dismiss();
        if (dialog.cancelClickListener != null) {
            dialog.cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
