/*
 * A clickable span that holds the support QQ number given at construction and asks the platform to
 * open a chat with it when tapped; it draws its text underlined in the link color.
 */
package com.zeus.core.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

/**
 * 跳转qq聊天
 */
class SkipQqChatSpan extends ClickableSpan {
    final UserCenterDialog dialog;
    final String qqNumber;

    SkipQqChatSpan(UserCenterDialog dialog, String qqNumber) {
        this.dialog = dialog;
        this.qqNumber = qqNumber;
    }

    @Override
    public void onClick(View widget) {
        ZeusPlatform.getInstance().skipQQChat(qqNumber);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
