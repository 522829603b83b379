/*
 * Sends pay events to the general analytics service and, for checkout, success, cancel and failure
 * events, also records one custom channel event whose only value is an underscore-joined summary
 * string. payAnalytics builds a PayEvent from a PayInfo and hands it to analytics. The two static
 * fields carry values between calls. The last non-empty platform passed to payAnalytics fills in
 * events that have no platform. The last non-empty scene seen by analytics fills in later PayInfo
 * params that have no scene.
 */
package com.zeus.pay.api;

import android.text.TextUtils;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.entity.PayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道数据分析工具
 */
public final class ChannelPayAnalytics {

    private static final String TAG = ChannelPayAnalytics.class.getName();

    private static final String CHANNEL_PAY_ANALYTICS = "Channel_Pay_Analytics";

    private static String sPayPlatform;
    private static String sPayScene;

    /**
     * Callers are serialized on the class monitor. An event whose type is null is dropped before
     * anything is sent.
     */
    public static synchronized void analytics(PayEvent payEvent) {
        if (payEvent == null || payEvent.getPayEvent() == null) return;

        // An empty platform falls back to the one remembered by payAnalytics. That value stays
        // null until payAnalytics has been given a non-empty platform.
        if (TextUtils.isEmpty(payEvent.getPayPlatform())) {
            payEvent.setPayPlatform(sPayPlatform);
        }
        String payScene = payEvent.getPayScene();
        if (!TextUtils.isEmpty(payScene)) {
            ChannelPayAnalytics.sPayScene = payScene;
        }
        // Every typed event reaches the general pay analytics, whatever the channel filter below
        // decides.
        ZeusAnalytics.getInstance().payEvent(payEvent);

        //Channel pay analytics
        String channelName = ZeusSDK.getInstance().getChannelName();
        // The channel event needs one of the four listed types plus a non-empty platform, product
        // id and channel name. Any other event stops after the general report.
        if (payEvent.getPayEvent() != null &&
                (payEvent.getPayEvent() == PayEvent.PayEventType.CHECKOUT_CHANNEL ||
                        payEvent.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS ||
                        payEvent.getPayEvent() == PayEvent.PayEventType.PAY_CANCEL ||
                        payEvent.getPayEvent() == PayEvent.PayEventType.PAY_FAILED) &&
                !TextUtils.isEmpty(payEvent.getPayPlatform()) &&
                !TextUtils.isEmpty(payEvent.getProductId()) &&
                !TextUtils.isEmpty(channelName)) {
            String payEventName;
            if (payEvent.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS) {
                payEventName = "channelPaySuccess";
            } else if (payEvent.getPayEvent() == PayEvent.PayEventType.CHECKOUT_CHANNEL) {
                payEventName = "channelPay";
            } else if (payEvent.getPayEvent() == PayEvent.PayEventType.PAY_CANCEL) {
                payEventName = "channelPayCancel";
            } else {
                payEventName = "channelPayFailed";
            }
            String payPlatform = payEvent.getPayPlatform();
            String productId = payEvent.getProductId();
            // The stored price is divided by 100 as a float, e.g. 1999 becomes 19.99.
            float price = payEvent.getPrice() / 100F;

            // Underscores are stripped from the channel name before underscores join the fields,
            // e.g. "my_channel" becomes "mychannel".
            channelName = channelName.replace("_", "");
            StringBuilder builder = new StringBuilder();
            // Example: channel "my_channel", platform "wx", CHANNEL_SUCCESS, product "p1" and
            // price 1999 give "mychannel_wx_channelPaySuccess_p1_19.99".
            builder.append(channelName).append("_").append(payPlatform).append("_")
                    .append(payEventName).append("_")
                    .append(productId).append("_").append(price);
            if (!TextUtils.isEmpty(CHANNEL_PAY_ANALYTICS) &&
                    !TextUtils.isEmpty("PayEvent") &&
                    !TextUtils.isEmpty(builder.toString())) {
                Map<String, String> map = new HashMap<>(1);
                map.put("PayEvent", builder.toString());
                LogUtils.d(TAG, "[pay event analytics] id=" + CHANNEL_PAY_ANALYTICS + ","
                        + "PayEvent" + "," + builder);
                // The numeric value is the price cast to int, which truncates toward zero, so
                // 19.99 is reported as 19.
                ZeusAnalytics.getInstance().customEventValue(CHANNEL_PAY_ANALYTICS, map, (int) price);
            }
        }
    }

    /**
     * Builds a PayEvent from the order's params and order id, plus the given type, platform and
     * detail. It then routes the event through analytics so the same filtering and fallbacks
     * apply.
     */
    public static void payAnalytics(String payPlatform, PayEvent.PayEventType eventType,
                                    PayInfo payInfo, String detail) {
        // Nothing is recorded when the pay info or its params are missing.
        if (payInfo == null || payInfo.getPayParams() == null) return;
        if (!TextUtils.isEmpty(payPlatform)) {
            ChannelPayAnalytics.sPayPlatform = payPlatform;
        }
        String payScene = payInfo.getPayParams().getPayScene();
        // A missing scene falls back to the last non-empty scene that analytics saw, or null if it
        // has seen none.
        if (TextUtils.isEmpty(payScene)) {
            payScene = ChannelPayAnalytics.sPayScene;
        }

        PayEvent payEvent = new PayEvent();
        payEvent.setPayEvent(eventType);
        payEvent.setPayScene(payScene);
        payEvent.setProductCategory(payInfo.getPayParams().getProductCategory());
        payEvent.setZeusOrderId(payInfo.getZeusOrderId());
        payEvent.setGameOrderId(payInfo.getPayParams().getOrderId());
        payEvent.setProductId(payInfo.getPayParams().getProductId());
        payEvent.setProductName(payInfo.getPayParams().getProductName());
        payEvent.setProductDesc(payInfo.getPayParams().getProductDesc());
        payEvent.setPrice(payInfo.getPayParams().getPrice());
        payEvent.setExtraMessage(payInfo.getPayParams().getDeveloperPayload());
        payEvent.setDetail(detail);
        // An empty platform is still set here. analytics then replaces it with the remembered one,
        // which the check above left unchanged.
        payEvent.setPayPlatform(payPlatform);
        ChannelPayAnalytics.analytics(payEvent);
    }
}
