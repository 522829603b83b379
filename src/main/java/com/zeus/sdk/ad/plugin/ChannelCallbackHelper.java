/*
 * One shared forwarder for channel ad callbacks: it logs every argument, then passes only format,
 * stage and scene to AresAdSdk, so channel, code, message and reward flag end in the log.
 */
package com.zeus.sdk.ad.plugin;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;

/**
 * 渠道广告回调的汇总点：记录每个回调并交给 AresAdSdk
 */
public final class ChannelCallbackHelper {

    private static final String TAG = ChannelCallbackHelper.class.getName();

    /**
     * Built eagerly when the class loads, so getInstance needs no locking and always returns this
     * object.
     */
    private static final ChannelCallbackHelper sInstance = new ChannelCallbackHelper();

    private ChannelCallbackHelper() {
    }

    public static ChannelCallbackHelper getInstance() {
        return sInstance;
    }

    public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg,
                             AdType adType, String eventType, boolean isReward) {
        LogUtils.d(TAG, "[ad callback] channel=" + channel + ",callbackType=" + callbackType + ",code=" + code
                + ",msg=" + msg + ",adType=" + adType + ",eventType=" + eventType + ",isReward=" + isReward);
        AresAdSdk.getInstance().onAdCallback(adType, callbackType, eventType);
    }
}
