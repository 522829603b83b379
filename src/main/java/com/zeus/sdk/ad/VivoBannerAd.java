/*
 * Loads and shows one vivo banner ad into a container given by the caller on each show() call.
 * Each step (request, ready, show, error, click, close) is reported twice by callback(): to
 * ChannelCallbackHelper and to ChannelAdAnalytics. Both reports carry the event type and reward
 * flag from setParams, so setParams must come before show, or the reports carry null and false.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * Vivo横幅广告：每次 show 加载一条并放入容器
 */
public class VivoBannerAd {

    private Activity mActivity;
    private String mPosId;
    private ViewGroup mContainer;
    private String mEventType;
    private boolean mIsReward;
    private UnifiedVivoBannerAd mBannerAd;

    public VivoBannerAd(Activity activity, String posId, ViewGroup container) {
        mActivity = activity;
        mPosId = posId;
        mContainer = container;
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    public void show() {
        callback(AdCallbackType.REQUEST_AD, "banner ad request.");
        // The listener is an inner class of this object, so its results land in this container and
        // carry the current event type.
        mBannerAd = new UnifiedVivoBannerAd(mActivity, new AdParams.Builder(mPosId).build(), new BannerAdListener());
        mBannerAd.loadAd();
    }

    /**
     * Drops a load still in flight and empties the container.
     */
    public void destroyAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // The container is cleared even if no ad was ever loaded; afterwards mActivity is null, so
        // this object has no Activity for a later show.
        mContainer.removeAllViews();
        mActivity = null;
    }

    private void callback(AdCallbackType callbackType, String msg) {
        // Every banner callback passes code 0; the message text carries the detail.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, callbackType, 0, msg,
                AdType.BANNER, mEventType, mIsReward);
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = AdChannel.VIVO_AD;
        info.callbackType = callbackType;
        info.adType = AdType.BANNER;
        info.eventType = mEventType;
        info.isReward = mIsReward;
        info.posId = mPosId;
        ChannelAdAnalytics.analytics(info);
    }

    private class BannerAdListener implements UnifiedVivoBannerAdListener {

        @Override
        public void onAdReady(View adView) {
            callback(AdCallbackType.READY_AD, "banner ad ready.");
            // Old views are removed first, so a repeated show leaves only the newest banner, and
            // the container is made visible.
            mContainer.removeAllViews();
            mContainer.addView(adView);
            mContainer.setVisibility(View.VISIBLE);
            // SHOW_AD follows READY_AD at once and is counted from attaching the view.
            callback(AdCallbackType.SHOW_AD, "banner ad show.");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            // An error is only reported; the container keeps whatever it held.
            callback(AdCallbackType.ERROR_AD, "banner ad error," + error);
        }

        @Override
        public void onAdClick() {
            callback(AdCallbackType.CLICK_AD, "banner ad click.");
        }

        @Override
        public void onAdClose() {
            // The container is emptied before CLOSE_AD goes out, so a listener reacting to the
            // close finds it empty.
            mContainer.removeAllViews();
            callback(AdCallbackType.CLOSE_AD, "banner ad close.");
        }
    }
}
