/*
 * A clickable span that asks the platform to join a QQ group when tapped, and draws its text
 * underlined in the link color.
 */
package com.zeus.core.usercenter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;

/**
 * Qq群
 */
class QqGroupSpan extends ClickableSpan {
    final UserCenterDialog dialog;

    QqGroupSpan(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        // The join key is read from config on every tap, not cached, and it is a different entry
        // from the group number shown on screen; a missing or empty key makes the tap do nothing.
        String key = ZeusConfig.getInstance().getString("qqgroup_key");
        if (!TextUtils.isEmpty(key)) {
            ZeusPlatform.getInstance().joinQQGroup(key);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
