/*
 * Singleton bridge to the vivo union SDK for account login, a forum link and the exit dialog.
 * initCallback must run first: it stores the Activity that login, gameForum and sdkExit all use,
 * and it registers the account callback. A login result goes from login(listener) through the vivo
 * SDK to that callback, which forwards it to whatever mLoginListener holds when the result
 * arrives.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnChannelLoginListener;

/**
 * vivo联运SDK：账号登录、论坛、退出
 */
public class ViVoSDK {

    private static final String TAG = ViVoSDK.class.getName();

    private static final ViVoSDK instance = new ViVoSDK();

    private Activity mActivity;
    /**
     * Replaced on each login call; the account callback uses whichever listener is current when
     * vivo reports back.
     */
    private OnChannelLoginListener mLoginListener;

    private ViVoSDK() {
    }

    public static ViVoSDK getInstance() {
        return instance;
    }

    /**
     * 向vivo SDK注册账号回调；每次都换成新的Activity
     */
    public void initCallback(Activity activity) {
        mActivity = activity;
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                LogUtils.d(TAG, "[vivo login success] " + userName + ", openId=" + openId);
                mLoginListener.onLoginSuccess(openId, authToken);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtils.w(TAG, "[vivo login cancel]");
                // A cancelled login is reported as a failure with code -1.
                mLoginListener.onLoginFailed(-1, "vivo login cancel");
            }
        });
    }

    public void login(OnChannelLoginListener listener) {
        mLoginListener = listener;
        VivoUnionSDK.login(mActivity);
    }

    public void gameForum() {
        // The forum address is read from the settings JSON at urls.forum.
        String url = SdkConfig.getSettings().getJSONObject("urls").getString("forum");
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * vivo的退出确认框，确认后退出游戏
     */
    public void sdkExit() {
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                LogUtils.d(TAG, "[vivo exit cancel]");
            }

            @Override
            public void onExitConfirm() {
                // Only a confirm ends the game; a cancel just logs.
                ZeusPlatform.getInstance().quitGame();
            }
        });
    }
}
