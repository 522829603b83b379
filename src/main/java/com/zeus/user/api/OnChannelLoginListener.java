/*
 * Receives a channel login's open id and token, or failure code.
 */
package com.zeus.user.api;

/**
 * 渠道登录结果
 */
public interface OnChannelLoginListener {

    void onLoginSuccess(String openId, String token);

    void onLoginFailed(int code, String message);
}
