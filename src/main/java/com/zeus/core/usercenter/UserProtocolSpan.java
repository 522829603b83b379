/*
 * A clickable span that opens the platform's user-agreement screen for the activity held by its
 * owning UserCenterDialog, and draws its text underlined in the paint's link color.
 */
package com.zeus.core.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

/**
 * 用户协议
 */
class UserProtocolSpan extends ClickableSpan {
    final UserCenterDialog dialog;

    UserProtocolSpan(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        ZeusPlatform.getInstance().showUserProtocolDetail(dialog.activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
