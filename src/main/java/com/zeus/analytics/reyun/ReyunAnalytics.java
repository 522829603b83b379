/*
 * Forwards game analytics events to the reyun plugin loaded through PluginManager, using one
 * lazily created shared instance. init must run first: it loads the reyun params, checks the
 * current channel against the publish list, fetches and initializes the plugin, then reports a
 * registration. Every track method checks the shared reyunPlugin field and logs a warning instead
 * of forwarding when it is null, so events sent before a successful init, or on a filtered
 * channel, are dropped. Pay and ad events are narrowed to a few types and mapped to plugin calls
 * with derived amounts and fallback labels.
 */
package com.zeus.analytics.reyun;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.reyunbridge.core.params.ReyunParams;
import com.zeus.analytics.reyun.api.plugin.IReyunAnalytics;
import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.utils.LogUtils;

import java.util.Arrays;

/**
 * @Desc 热云
 */
public class ReyunAnalytics {

    private static final String TAG = ReyunAnalytics.class.getName();
    /**
     * Set only at the end of a fully successful init, so any early return there leaves it false
     * and a later init call tries again.
     */
    private boolean initialized;
    /**
     * Stays null until init gets past the params and channel checks; every forwarding method keys
     * off this field rather than off initialized.
     */
    private IReyunAnalytics reyunPlugin;
    private static final Object LOCK = new Object();
    private static ReyunAnalytics instance = null;

    private ReyunAnalytics() {
    }

    /**
     * Double-checked creation under LOCK: the outer check skips locking once the instance exists,
     * and the inner one keeps two racing first callers from building two objects.
     */
    public static ReyunAnalytics getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ReyunAnalytics();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG, "[zeus reyun analytics init] ");
        if (initialized) {
            return;
        }
        // Params must be loaded before getParams can return them; a null result ends init with
        // nothing set.
        ReyunParams.init(context);
        AnalyticsParams params = ReyunParams.getParams();
        if (params == null) {
            LogUtils.w(TAG, "[zeus reyun analytics init failed] params is null.");
            return;
        }
        ZeusSDK sdk = ZeusSDK.getInstance();
        String channel = sdk.getChannelName();
        String channels = params.getString("PublishChannelList");
        // The channel filter applies only when PublishChannelList is non-empty. The list is
        // comma-separated and a channel passes only when it is one of its names.
        if (!TextUtils.isEmpty(channels) && !Arrays.asList(channels.trim().split("\\s*,\\s*")).contains(channel)) {
            LogUtils.w(TAG, "[zeus reyun analytics init failed] current channel close reyun.");
            return;
        }
        // 9 is the plugin type of the reyun analytics plugin
        reyunPlugin = (IReyunAnalytics) PluginManager.getInstance().getPlugin(9);
        if (reyunPlugin == null) {
            LogUtils.w(TAG, "[zeus reyun analytics init failed] reyun plugin init failed.");
            return;
        }
        reyunPlugin.init(context, params);
        LogUtils.d(TAG, "[zeus reyun analytics init finish] " + reyunPlugin.getAnalyticsChannel());
        initialized = true;
        // Registration is reported once, right after the first successful init, because the
        // initialized guard stops later calls before this point.
        reportRegister();
    }

    private void reportRegister() {
        if (reyunPlugin != null) {
            LogUtils.d(TAG, "[zeus reyun analytics onRegister] ");
            reyunPlugin.onRegister(null);
        }
    }

    public void trackEvent(String eventId) {
        if (reyunPlugin != null) {
            LogUtils.d(TAG, "[zeus reyun analytics event] eventId=" + eventId);
            reyunPlugin.event(eventId);
        } else {
            LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
        }
    }

    public void trackLogin(LoginEventInfo eventInfo) {
        // Only LOGIN_SUCCESS is forwarded; every other login event is dropped without a log line.
        if (eventInfo.getLoginEvent() == LoginEventInfo.LoginEvent.LOGIN_SUCCESS) {
            if (reyunPlugin != null) {
                LogUtils.d(TAG, "[zeus reyun analytics onLogin] userId=" + eventInfo.getUserId());
                reyunPlugin.onLogin(eventInfo.getUserId());
            } else {
                LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
            }
        }
    }

    public void trackPay(PayEvent payEvent) {
        if (payEvent == null) {
            return;
        }
        PayEvent.PayEventType type = payEvent.getPayEvent();
        // CHECKOUT_ZEUS marks the start of a payment and goes to onStartPay, CHANNEL_SUCCESS goes
        // to onPurchase, and any other type is ignored.
        if (type == PayEvent.PayEventType.CHECKOUT_ZEUS) {
            if (reyunPlugin != null) {
                String zeusOrderId = payEvent.getZeusOrderId();
                String payPlat = payEvent.getPayPlatform();
                String currency = "CNY";
                // The price is in hundredths of the currency unit and is always reported as CNY: a
                // price of 648 gives money 6.48.
                float money = payEvent.getPrice() / 100f;
                LogUtils.d(TAG, "[zeus reyun analytics onStartPay] orderId=" + zeusOrderId
                        + ",payPlat=" + payPlat + ",currency=" + currency
                        + ",money=" + money);
                reyunPlugin.onStartPay(zeusOrderId, payPlat, currency, money);
            } else {
                LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
            }
        } else if (type == PayEvent.PayEventType.CHANNEL_SUCCESS) {
            if (reyunPlugin != null) {
                String zeusOrderId = payEvent.getZeusOrderId();
                String payPlat = payEvent.getPayPlatform();
                String currency = "CNY";
                float money = payEvent.getPrice() / 100f;
                LogUtils.d(TAG, "[zeus reyun analytics onPurchase] orderId=" + zeusOrderId
                        + ",payPlat=" + payPlat + ",currency=" + currency
                        + ",money=" + money);
                reyunPlugin.onPurchase(zeusOrderId, payPlat, currency, money);
            } else {
                LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
            }
        }
    }

    public void trackAdEvent(AdEvent adEvent) {
        if (adEvent == null) {
            return;
        }
        AdEvent.AdEventType type = adEvent.getAdEvent();
        // Only SHOW and CLICK reach the plugin; other ad event types return without any effect.
        if (type == AdEvent.AdEventType.SHOW || type == AdEvent.AdEventType.CLICK) {
            // The extra platform wins over the regular one, and "unknown" is used when both are
            // empty, so the plugin never gets an empty label; for example, an empty extra platform
            // with platform "p1" gives "p1".
            String adPlatform = adEvent.getExtraAdPlat();
            if (TextUtils.isEmpty(adPlatform)) {
                adPlatform = adEvent.getAdPlatform();
            }
            if (TextUtils.isEmpty(adPlatform)) {
                adPlatform = "unknown";
            }

            // The position id uses the same fallback order: extra id, then regular id, then
            // "unknown".
            String posId = adEvent.getExtraAdPosId();
            if (TextUtils.isEmpty(posId)) {
                posId = adEvent.getPosId();
            }
            if (TextUtils.isEmpty(posId)) {
                posId = "unknown";
            }

            if (reyunPlugin != null) {
                if (adEvent.getAdEvent() == AdEvent.AdEventType.SHOW) {
                    LogUtils.d(TAG, "[zeus reyun analytics onAdShow] adPlatform=" + adPlatform
                            + ",posId=" + posId);
                    reyunPlugin.onAdShow(adPlatform, posId);
                } else if (adEvent.getAdEvent() == AdEvent.AdEventType.CLICK) {
                    LogUtils.d(TAG, "[zeus reyun analytics onAdClick] adPlatform=" + adPlatform
                            + ",posId=" + posId);
                    reyunPlugin.onAdClick(adPlatform, posId);
                }
            } else {
                LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
            }
        }
    }

    /**
     * Hands teardown to the plugin if one was loaded; otherwise nothing happens.
     */
    public void destroy() {
        if (reyunPlugin != null) {
            reyunPlugin.destroy();
        }
    }
}
