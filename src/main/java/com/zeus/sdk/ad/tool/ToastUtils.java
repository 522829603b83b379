/*
 * Shows a message as a long toast through the platform Toast class.
 */
package com.zeus.sdk.ad.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
