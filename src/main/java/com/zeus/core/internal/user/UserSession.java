/*
 * Keeps the login state in static fields shared across the SDK. login clears the current session,
 * asks ZeusPlatform's channel user implementation to log in, and sends the channel openId and
 * token to RemoteApi.login. On success it stores the UserInfo and fetches the user portrait for
 * its city code. loggingIn is true from the start of login until the server login succeeds or
 * either step fails. ZeusPlatform.init must have created the user implementation first.
 */
package com.zeus.core.internal.user;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.callback.Callback;
import com.zeus.core.internal.user.model.UserInfo;
import com.zeus.core.remote.RemoteApi;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnChannelLoginListener;

/**
 * 用户会话：渠道登录后登录SDK服务器，保存登录用户和用户画像的城市编码
 */
public final class UserSession {

    private static final String TAG = UserSession.class.getName();

    /**
     * Set by setAgents and only written to the login log.
     */
    private static String selfAgent;

    private static String customUa;

    private static UserInfo userInfo;

    private static boolean loggingIn;

    private static String cityCode;

    private UserSession() {
    }

    public static void setAgents(String self, String ua) {
        selfAgent = self;
        customUa = ua;
    }

    /**
     * 请求头中的用户令牌，未登录时为空字符串
     */
    public static String getToken(Context context) {
        return userInfo != null ? userInfo.getToken() : "";
    }

    public static boolean isLogin() {
        return userInfo != null;
    }

    public static boolean isLoggingIn() {
        return loggingIn;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static String getCityCode() {
        return cityCode;
    }

    /**
     * 渠道登录，再登录SDK服务器；新的登录替换当前会话
     */
    public static void login() {
        LogUtils.d(TAG, "[login] Self-Agent=" + selfAgent + ", Custom-UA=" + customUa);
        loggingIn = true;
        // The old session is cleared before the channel call, so isLogin is false and getToken
        // returns an empty string until the new server login succeeds.
        userInfo = null;
        cityCode = null;
        ZeusPlatform.getInstance().getUserImpl().login(new OnChannelLoginListener() {
            @Override
            public void onLoginSuccess(String openId, String token) {
                RemoteApi.login(openId, token, new Callback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        LogUtils.d(TAG, "[login success] userId=" + result.getUserId());
                        userInfo = result;
                        loggingIn = false;
                        ZeusAnalytics.getInstance().loginEvent(new LoginEventInfo(LoginEventInfo.LoginEvent.LOGIN_SUCCESS, result.getUserId()));
                        // The portrait is requested only after a successful server login, with
                        // that user captured for the check below.
                        loadUserPortrait(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        loginFailed(code, message);
                    }
                });
            }

            @Override
            public void onLoginFailed(int code, String message) {
                loginFailed(code, message);
            }
        });
    }

    private static void loginFailed(int code, String message) {
        LogUtils.e(TAG, "[login failed] code=" + code + ", msg=" + message);
        // A failure leaves userInfo null, so isLogin stays false.
        loggingIn = false;
    }

    /**
     * 画像只记给发起请求时的登录用户
     */
    private static void loadUserPortrait(final UserInfo user) {
        RemoteApi.loadUserPortrait(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtils.d(TAG, "[user portrait] " + result);
                // This is an identity check. If a newer login has replaced or cleared the session
                // in the meantime, the late portrait is dropped so the old user's city code is not
                // kept for the new session.
                if (user == userInfo) {
                    cityCode = result.getString("cityCode");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.e(TAG, "[load user portrait failed] code=" + code + ", msg=" + message);
            }
        });
    }
}
