/*
 * Immutable login record holding the event kind and user ID, fixed in the constructor and passed
 * by ZeusAnalytics.loginEvent to ReyunAnalytics.
 */
package com.zeus.analytics.entity;

/**
 * 登录事件
 */
public class LoginEventInfo {

    private final LoginEvent loginEvent;
    private final String userId;

    public LoginEventInfo(LoginEvent loginEvent, String userId) {
        this.loginEvent = loginEvent;
        this.userId = userId;
    }

    public LoginEvent getLoginEvent() {
        return loginEvent;
    }

    public String getUserId() {
        return userId;
    }

    public enum LoginEvent {
        LOGIN_SUCCESS
    }
}
