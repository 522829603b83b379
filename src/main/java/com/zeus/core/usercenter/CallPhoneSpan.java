/*
 * A clickable text span that asks the platform singleton to dial a fixed number string and draws
 * its text underlined in the paint's link color. The number is the same literal that the
 * user-center phone row displays, so the two must change together.
 */
package com.zeus.core.usercenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;

/**
 * 拨打电话
 */
class CallPhoneSpan extends ClickableSpan {
    final UserCenterDialog dialog;

    CallPhoneSpan(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        ZeusPlatform.getInstance().callPhone("012345678901");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
