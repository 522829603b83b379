/*
 * Click handler for a ZeusDefaultDialog's close button. It reads closeClickListener at click time,
 * so a listener set later still applies.
 */
package com.zeus.core.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 关闭按钮：关闭窗口，再回调 BUTTON_NEGATIVE
 */
class CloseClickListener implements View.OnClickListener {
    final ZeusDefaultDialog dialog;

    CloseClickListener(ZeusDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.closeClickListener != null) {
            // Sends the same BUTTON_NEGATIVE code as the cancel button; only the separate listener
            // fields tell the two buttons apart.
            dialog.closeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
