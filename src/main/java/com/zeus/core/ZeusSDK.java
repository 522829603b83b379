/*
 * Holds process-wide SDK state. init stores the application context, loads SdkConfig and hooks a
 * play-time listener into ActivityLifecycleManager. The getters read config, package data, the
 * user session, and two running totals kept in ZeusCache. Play time runs from resume to pause on
 * the elapsed-realtime clock and is added to the cached total at each pause. Getters that use the
 * stored context need init to have run first.
 */
package com.zeus.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.internal.channel.ChannelUtils;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.core.internal.user.UserSession;
import com.zeus.core.internal.user.model.UserInfo;
import com.zeus.core.utils.LogUtils;

/**
 * SDK的基础信息：应用上下文、设置、用户、累计支付金额和游戏时长
 */
public final class ZeusSDK {

    private static final String TAG = ZeusSDK.class.getName();

    private static final String PAY_AMOUNT = "zeus_pay_amount";
    private static final String PLAY_DURATION = "zeus_play_duration";

    private static final ZeusSDK instance = new ZeusSDK();

    private Context context;

    /**
     * 最近一次 onResume 的时间，未在前台时为 0
     */
    private long resumeTime;

    /**
     * 在 onResume 与 onPause 之间计游戏时长
     */
    private final ActivityLifecycleManager.ActivityLifecycleListener playTimeListener =
            new ActivityLifecycleManager.ActivityLifecycleListener() {
                @Override
                public void onResume(Activity activity) {
                    // elapsedRealtime keeps counting through sleep and ignores wall-clock changes,
                    // so a changed device clock cannot distort the duration.
                    resumeTime = SystemClock.elapsedRealtime();
                }

                @Override
                public void onPause(Activity activity) {
                    // A pause with no prior resume adds nothing. Resumed at 10,000 ms and paused
                    // at 70,000 ms adds 60,000 ms, and the reset to 0 keeps a second pause from
                    // adding it again.
                    if (resumeTime > 0) {
                        ZeusCache.getInstance().putLong(PLAY_DURATION,
                                getPlayDuration() + SystemClock.elapsedRealtime() - resumeTime);
                        resumeTime = 0;
                    }
                }
            };

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        return instance;
    }

    /**
     * 每次调用都换成新的应用上下文
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Reset so that a pause after re-init, before the next resume, does not count time from an
        // earlier session.
        resumeTime = 0;
        SdkConfig.init(this.context);
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(playTimeListener);
        LogUtils.d(TAG, "[zeus sdk init] " + getZeusSdkVersionName());
    }

    public Context getContext() {
        return context;
    }

    /**
     * 总是投递到主线程的消息队列
     */
    public void runOnMainThread(Runnable runnable) {
        // Posts even when already on the main thread, so the runnable always runs later and never
        // inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public String getChannelName() {
        return ChannelUtils.getChannel(context);
    }

    public String getChildChannel() {
        return SdkConfig.getString("childChannel");
    }

    public String getAcid() {
        return SdkConfig.getString("acid");
    }

    public String getGamePublisher() {
        return SdkConfig.getString("publisher");
    }

    public String getZeusSdkVersionName() {
        return "v" + SdkConfig.getString("zeusSdkVersion");
    }

    public String getGameName() {
        // Uses the app label loaded through the package manager, so a localized label follows the
        // device language.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public int getAppVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "[get version code failed] ", e);
        }
        // Reached only after a failed lookup has been logged.
        return 0;
    }

    /**
     * @return 用户ID，未登录时为 null
     */
    public String getUserId() {
        UserInfo userInfo = UserSession.getUserInfo();
        return userInfo != null ? userInfo.getUserId() : null;
    }

    /**
     * @return 用户所在群组，未登录时为 null
     */
    public String getUserList() {
        UserInfo userInfo = UserSession.getUserInfo();
        return userInfo != null ? userInfo.getUserList() : null;
    }

    public String getCityCode() {
        return UserSession.getCityCode();
    }

    /**
     * @return 累计支付金额，单位分
     */
    public int getPayAmount() {
        return (int) ZeusCache.getInstance().getLong(PAY_AMOUNT);
    }

    public void addPayAmount(int fen) {
        // With 600 stored, addPayAmount(300) writes 900; a negative fen lowers the total.
        ZeusCache.getInstance().putLong(PAY_AMOUNT, getPayAmount() + fen);
    }

    /**
     * @return 累计游戏时长，单位毫秒
     */
    public long getPlayDuration() {
        return ZeusCache.getInstance().getLong(PLAY_DURATION);
    }
}
