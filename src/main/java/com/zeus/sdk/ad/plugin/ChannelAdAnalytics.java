/*
 * Turns one AdAnalyticsInfo into an AdEvent for the statistics module. The callback stage picks
 * the event type, the channel's enum name becomes the platform and the position id is copied over.
 * The ad format only reaches the debug log, and scene name and reward flag are not sent at all.
 */
package com.zeus.sdk.ad.plugin;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.core.utils.LogUtils;

/**
 * 广告数据上报：把渠道广告的请求、填充、错误、展示、点击、关闭交给统计模块
 */
public final class ChannelAdAnalytics {

    private static final String TAG = ChannelAdAnalytics.class.getName();

    private ChannelAdAnalytics() {
    }

    /**
     * Reward callbacks have no ad event and are not sent.
     */
    public static void analytics(AdAnalyticsInfo info) {
        // Null info or stage reports nothing and throws nothing.
        if (info == null || info.callbackType == null) return;
        AdEvent.AdEventType adEventType;
        switch (info.callbackType) {
            case REQUEST_AD:
                adEventType = AdEvent.AdEventType.REQUEST;
                break;
            case READY_AD:
                adEventType = AdEvent.AdEventType.READY;
                break;
            case ERROR_AD:
                adEventType = AdEvent.AdEventType.ERROR;
                break;
            case SHOW_AD:
                adEventType = AdEvent.AdEventType.SHOW;
                break;
            case CLICK_AD:
                adEventType = AdEvent.AdEventType.CLICK;
                break;
            case CLOSE_AD:
                adEventType = AdEvent.AdEventType.CLOSE;
                break;
            // Any stage without a mapping returns here before an event is built.
            default:
                return;
        }
        AdEvent adEvent = new AdEvent();
        adEvent.setAdEvent(adEventType);
        // A null channel gives a null platform; VIVO_AD is sent as the string "VIVO_AD".
        adEvent.setAdPlatform(info.adChannel != null ? info.adChannel.name() : null);
        adEvent.setPosId(info.posId);
        LogUtils.d(TAG, "[ad event analytics] " + adEventType + ",adType=" + info.adType + ",posId=" + info.posId);
        ZeusAnalytics.getInstance().adEvent(adEvent);
    }
}
