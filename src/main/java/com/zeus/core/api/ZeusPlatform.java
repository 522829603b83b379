/*
 * Central singleton the game calls into. init stores the Activity, starts the SDK, HTTP, remote
 * config, analytics and ad modules, creates the channel user implementation and starts login. It
 * must run before the other methods, which read the stored activity and userImpl. Payment runs
 * from pay through the vivo pay callback to uploadPayOrder and onPaySuccess, with an analytics
 * event at each step. Order queries, completion reports and code redemption relay RemoteApi
 * callbacks to the game's listeners. Store and link openings go through startIntent, and a store
 * visit arms a one-shot reward that the lifecycle listener pays on the next resume.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.umeng.UMengAnalytics;
import com.zeus.config.RemoteConfig;
import com.zeus.core.ActivityLifecycleManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.core.internal.user.UserSession;
import com.zeus.core.remote.HttpHelper;
import com.zeus.core.remote.NetworkStateListener;
import com.zeus.core.remote.RemoteApi;
import com.zeus.core.ui.dialog.ZeusDefaultDialog;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.ChannelPayAnalytics;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.OnUseCdKeyListener;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ViVoUser;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.user.api.IUserImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 平台入口：初始化各模块，支付、订单、兑换码、退出、跳转，以及Activity生命周期转发
 */
public final class ZeusPlatform {

    private static final String TAG = ZeusPlatform.class.getName();

    /**
     * Platform name sent with every pay analytics event raised here.
     */
    private static final String PAY_PLATFORM = "vivo";

    /**
     * Created eagerly when the class loads, so the constructor, and with it the remote config
     * listener registration, runs once per process.
     */
    private static final ZeusPlatform instance = new ZeusPlatform();

    /**
     * Set by init and null before it; exitGame, quitGame, gotoMarket and startIntent dereference
     * it, so they need init first.
     */
    private Activity activity;
    private IUserImpl userImpl;
    /**
     * 跳转应用商店后待发放的奖励，游戏回到前台时发放一次
     */
    private OnRewardCallback marketRewardCallback;

    /**
     * Registered in init; resume pays the pending store reward, and destroy unregisters the
     * network state listener.
     */
    private final ActivityLifecycleManager.ActivityLifecycleListener lifecycleListener =
            new ActivityLifecycleManager.ActivityLifecycleListener() {
                @Override
                public void onResume(Activity activity) {
                    // The reward is read and cleared before the call, so it is paid once, and a
                    // new reward set from inside onReward is not wiped.
                    OnRewardCallback callback = marketRewardCallback;
                    marketRewardCallback = null;
                    if (callback != null) {
                        callback.onReward("market");
                    }
                }

                @Override
                public void onDestroy(Activity activity) {
                    NetworkStateListener.unregister();
                }
            };

    /**
     * 远程配置的服务器数据监听只登记一次
     */
    private ZeusPlatform() {
        RemoteConfig.getInstance().registerListeners();
    }

    public static ZeusPlatform getInstance() {
        return instance;
    }

    /**
     * 保存Activity，再依次启动各模块，最后登录
     */
    public void init(Activity activity) {
        // init can run again; any reward pending from an earlier store visit is dropped.
        this.activity = activity;
        marketRewardCallback = null;
        // ZeusSDK starts first because the following steps take its context.
        ZeusSDK.getInstance().init(activity);
        HttpHelper.init(activity);
        RemoteApi.loadCoreEntries(null);
        RemoteConfig.getInstance().init(ZeusSDK.getInstance().getContext());
        ZeusAnalytics.getInstance().init(ZeusSDK.getInstance().getContext());
        AresAdSdk.getInstance().init(activity);
        // userImpl must exist before UserSession.login, which calls getUserImpl().login.
        userImpl = new ViVoUser();
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(lifecycleListener);
        NetworkStateListener.register();
        // Login comes last because it needs the user implementation and the HTTP layer set up
        // above.
        UserSession.login();
    }

    public Activity getActivity() {
        return activity;
    }

    public IUserImpl getUserImpl() {
        return userImpl;
    }

    public boolean getSwitchState(String key) {
        return ZeusConfig.getInstance().getBoolean(key);
    }

    public String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    /**
     * 渠道有退出框时用渠道的，否则弹出默认的确认框
     */
    public void exitGame() {
        if (userImpl != null && userImpl.isSupportMethod("exit")) {
            userImpl.exit();
            return;
        }
        // Confirm leads to quitGame, which ends the process; cancel passes no listener.
        new ZeusDefaultDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setConfirmButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitGame();
                    }
                })
                .setCancelButton("取消", null)
                .build()
                .show();
    }

    /**
     * 离开游戏：通知统计，结束Activity并结束进程
     */
    public void quitGame() {
        LogUtils.d(TAG, "[quit game]");
        // Pause is pushed to the lifecycle listeners by hand, because the process is killed right
        // after finish is only requested.
        Lifecycle.onPause();
        UMengAnalytics.getInstance().onProcessKilled();
        ZeusAnalytics.getInstance().destroy();
        activity.finish();
        // Kills the process at once; nothing after this call runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * 生成Zeus订单号，经vivo支付；成功时上报订单，增加累计金额后回调游戏
     */
    public void pay(Activity activity, PayParams params, final OnPayListener listener) {
        // The Zeus order id is a random UUID with its four dashes removed, leaving 32 hex
        // characters. It goes to vivo as the CP order number, so both records carry the same id.
        final PayInfo payInfo = new PayInfo(params, UUID.randomUUID().toString().replace("-", ""));
        LogUtils.d(TAG, "[pay] zeusOrderId=" + payInfo.getZeusOrderId() + ", productId=" + params.getProductId());
        // CHECKOUT_ZEUS is reported before the vivo request is built, and CHECKOUT_CHANNEL just
        // before the hand-off to vivo.
        ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHECKOUT_ZEUS, payInfo, null);
        // The price goes to vivo as the decimal string of params.getPrice(), with no conversion.
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setProductName(params.getProductName())
                .setProductDesc(params.getProductDesc())
                .setProductPrice(String.valueOf(params.getPrice()))
                .setCpOrderNo(payInfo.getZeusOrderId())
                .build();
        ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHECKOUT_CHANNEL, payInfo, null);
        VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                // Only success goes on to the server. A cancel or any other code ends the payment
                // here, with one analytics event and one listener call.
                if (code == VivoConstants.PAYMENT_RESULT_CODE_SUCCESS) {
                    uploadPayOrder(payInfo, info, listener);
                } else if (code == VivoConstants.PAYMENT_RESULT_CODE_CANCEL) {
                    ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_CANCEL, payInfo, null);
                    listener.onPayCancel();
                } else {
                    String message = "vivo pay failed, code=" + code;
                    ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_FAILED, payInfo, message);
                    listener.onPayFailed(code, message);
                }
            }
        });
    }

    /**
     * 渠道支付成功：上报订单后发货。上报失败时钱已付出，仍按成功发货
     */
    private void uploadPayOrder(final PayInfo payInfo, OrderResultInfo info, final OnPayListener listener) {
        // The order record is built from the Zeus side, then vivo's transaction number is added so
        // the server can tie the two together.
        final PayOrderInfo orderInfo = new PayOrderInfo(payInfo.getZeusOrderId(),
                payInfo.getPayParams().getProductId(), payInfo.getPayParams().getProductName(),
                payInfo.getPayParams().getPrice());
        JSONObject order = new JSONObject();
        order.put("zeusOrderId", orderInfo.getZeusOrderId());
        order.put("productId", orderInfo.getProductId());
        order.put("productName", orderInfo.getProductName());
        order.put("price", orderInfo.getPrice());
        order.put("transNo", info.getTransNo());
        // Both branches call onPaySuccess, so each vivo success yields exactly one listener
        // success, whatever the upload result.
        RemoteApi.uploadPayOrder(order, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                onPaySuccess(payInfo, orderInfo, listener);
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.w(TAG, "[upload pay order failed] code=" + code + ", msg=" + message);
                onPaySuccess(payInfo, orderInfo, listener);
            }
        });
    }

    /**
     * Reports CHANNEL_SUCCESS, adds the price to the SDK's running pay total, then hands the order
     * to the game. reportOrderComplete is the call that stops the server from returning this order
     * in queryPayOrderInfo.
     */
    private void onPaySuccess(PayInfo payInfo, PayOrderInfo orderInfo, OnPayListener listener) {
        ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHANNEL_SUCCESS, payInfo, null);
        ZeusSDK.getInstance().addPayAmount(orderInfo.getPrice());
        listener.onPaySuccess(orderInfo);
    }

    /**
     * 查询服务器上本用户已支付未发货的订单
     */
    public void queryPayOrderInfo(final OnQueryPayOrderListener listener) {
        RemoteApi.queryPaidOrders(new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // Each element of the response array becomes a PayOrderInfo through
                // PayOrderInfo.fromJson, in server order; an empty array gives an empty list.
                JSONArray array = JSON.parseArray(data);
                List<PayOrderInfo> orders = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    orders.add(PayOrderInfo.fromJson(array.getJSONObject(i)));
                }
                listener.onQuerySuccess(orders);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onQueryFailed(code, message);
            }
        });
    }

    /**
     * 游戏已发放商品
     */
    public void gameReceivePaySuccess(PayOrderInfo orderInfo) {
        Map<String, String> map = new HashMap<>(2);
        map.put("productId", orderInfo.getProductId());
        map.put("zeusOrderId", orderInfo.getZeusOrderId());
        // The event value is the price divided by 100, with the product and order ids as
        // attributes.
        ZeusAnalytics.getInstance().customEventValue("Game_Receive_Pay_Success", map, orderInfo.getPrice() / 100);
    }

    /**
     * 通知服务器订单已发货，之后查询不再返回它
     *
     * @param isSupplement 是否为查询到的补发订单，只记入日志
     */
    public void reportOrderComplete(final PayOrderInfo orderInfo, boolean isSupplement) {
        LogUtils.d(TAG, "[report order complete] " + orderInfo + ", supplement=" + isSupplement);
        // No callback reaches the caller; success and failure are only logged.
        RemoteApi.reportOrderComplete(orderInfo.getZeusOrderId(), new RequestCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtils.d(TAG, "[report order complete success] " + orderInfo.getZeusOrderId());
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.w(TAG, "[report order complete failed] code=" + code + ", msg=" + message);
            }
        });
    }

    public void useCdKey(String key, final OnUseCdKeyListener listener) {
        // The server's raw response text or error goes straight through to the listener.
        RemoteApi.useCdKey(key, new RequestCallback() {
            @Override
            public void onSuccess(String text) {
                listener.onSuccess(text);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }
        });
    }

    /**
     * 打开本应用在商店的页面，回到游戏时发放一次奖励
     */
    public void gotoMarket(OnRewardCallback callback) {
        // The reward is armed only if the store page actually opened. Otherwise any earlier
        // pending reward is cleared and this callback is never called.
        marketRewardCallback = startView("market://details?id=" + activity.getPackageName()) ? callback : null;
    }

    /**
     * 更多游戏
     */
    public void leisureGameSubject() {
        // The URL comes from the moreGames entry of the urls setting; a failure to open is only
        // logged.
        startView(getUrl("moreGames"));
    }

    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void joinQQGroup(String key) {
        startView("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    public void skipQQChat(String qq) {
        startView("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        showUrlDialog(activity, "隐私政策", getUrl("privacy"));
    }

    public void showUserProtocolDetail(Activity activity) {
        showUrlDialog(activity, "用户协议", getUrl("protocol"));
    }

    private void showUrlDialog(Activity activity, String title, String url) {
        new ZeusDefaultDialog.Builder(activity)
                .setTitle(title)
                .setUrl(url)
                .setConfirmButton("确定", null)
                .build()
                .show();
    }

    /**
     * Reads the string under key inside the urls object of the bundled settings.
     */
    private static String getUrl(String key) {
        return SdkConfig.getSettings().getJSONObject("urls").getString(key);
    }

    private boolean startView(String uri) {
        return startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * 没有能打开的应用时只记日志
     *
     * @return 是否已打开
     */
    private boolean startIntent(Intent intent) {
        try {
            // Only ActivityNotFoundException is caught, and the returned flag is what lets
            // gotoMarket tell whether the store opened.
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "[start activity failed] " + intent, e);
            return false;
        }
    }

    /**
     * 游戏Activity的生命周期，经 ActivityLifecycleManager 交给关心它的模块
     */
    public static class Lifecycle {

        /**
         * Start, restart, stop, new intent, activity result, permission and configuration
         * callbacks are only logged here.
         */
        public static void onStart() {
            LogUtils.d(TAG, "[lifecycle] onStart");
        }

        public static void onRestart() {
            LogUtils.d(TAG, "[lifecycle] onRestart");
        }

        /**
         * These forwarders use the activity saved by init, so calling them before init passes
         * null.
         */
        public static void onResume() {
            // Resume reaches this class's listener, which pays any pending store reward.
            ActivityLifecycleManager.getInstance().onResume(instance.activity);
        }

        public static void onPause() {
            ActivityLifecycleManager.getInstance().onPause(instance.activity);
        }

        public static void onStop() {
            LogUtils.d(TAG, "[lifecycle] onStop");
        }

        public static void onDestroy() {
            // Destroy reaches the listener, which unregisters the network state listener.
            ActivityLifecycleManager.getInstance().onDestroy(instance.activity);
        }

        public static void onNewIntent(Intent intent) {
            LogUtils.d(TAG, "[lifecycle] onNewIntent " + intent);
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtils.d(TAG, "[lifecycle] onActivityResult " + requestCode + ", " + resultCode);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtils.d(TAG, "[lifecycle] onRequestPermissionsResult " + requestCode);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            LogUtils.d(TAG, "[lifecycle] onConfigurationChanged " + newConfig.orientation);
        }
    }
}
