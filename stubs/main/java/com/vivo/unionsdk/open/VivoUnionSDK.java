// Stand-in for the vivo union SDK (vivo account login, exit confirm, vivo pay). The account is a
// local one of this install: an open id made once and kept in the app's SharedPreferences, with a
// new token on each login. Pay answers cancelled unless a test calls setPayResultForTest (for its next payment).
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";
    private static final String PREFS = "vivo_union_account";

    private static VivoAccountCallback sAccountCallback;
    private static int sPayResult = VivoConstants.PAYMENT_RESULT_CODE_CANCEL;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    /**
     * 登录本机账号，在主线程通过注册的账号回调返回；Activity已结束时返回取消
     */
    public static void login(final Activity activity) {
        final VivoAccountCallback callback = sAccountCallback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                callback.onVivoAccountLoginCancel();
                return;
            }
            SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String openId = sp.getString("openId", null);
            if (openId == null) {
                openId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("openId", openId).apply();
            }
            Log.i(TAG, "login openId=" + openId);
            callback.onVivoAccountLogin("vivo_" + openId.substring(0, 8), openId,
                    UUID.randomUUID().toString());
        });
    }

    /**
     * 退出确认框
     */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }

    /**
     * Unlike vivo's payV2, which opens vivo's cashier for the player to pay, this shows nothing:
     * the answer is the code taken from setPayResultForTest (cancelled by default), and an order
     * number is made up only on success.
     */
    public static void payV2(Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        final int code = sPayResult;
        sPayResult = VivoConstants.PAYMENT_RESULT_CODE_CANCEL;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "payV2 " + info.mCpOrderNo + " " + info.mProductName + " " + info.mProductPrice + " -> " + code);
            OrderResultInfo result = null;
            if (code == VivoConstants.PAYMENT_RESULT_CODE_SUCCESS) {
                result = new OrderResultInfo(UUID.randomUUID().toString().replace("-", ""));
            }
            callback.onVivoPayResult(code, result);
        });
    }

    /**
     * 仅测试用：设置下一次payV2的结果码
     */
    public static void setPayResultForTest(int code) {
        sPayResult = code;
    }
}
