/*
 * Base for the SDK's dialogs: it keeps the creating Context and an orientation flag for subclasses
 * and removes the window title.
 */
package com.zeus.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * SDK对话框的基类
 */
public class BaseDialog extends Dialog {

    protected Context mContext;
    /**
     * 是否横屏，子类据此计算窗口大小
     */
    protected boolean mLandscape;

    public BaseDialog(Context context, boolean landscape) {
        super(context);
        mContext = context;
        mLandscape = landscape;
        // Android needs this before any content is set, so placing it in the constructor covers
        // every subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
