/*
 * Wraps one vivo splash ad: the constructor reports a request, builds AdParams from the position
 * id, title and description, and starts loading at once. When the ad is ready, the SDK listener
 * puts its view into the caller's container and passes show, failure and close on to the
 * ISplashAdListener. Every stage goes through callback(), which feeds both ChannelCallbackHelper
 * and ChannelAdAnalytics. destroyAd releases the SDK object and drops the listener, so callbacks
 * arriving later still report but skip the listener.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * Vivo开屏广告：创建即加载，加载完成后展示在容器中
 */
public class VivoSplashAd {

    /**
     * Caller-owned view group, emptied on ready, on close and on destroy, so it holds at most the
     * one ad view.
     */
    private ViewGroup mContainer;
    private String mPosId;
    /**
     * Scene name passed with every report; the splash always reports isReward as false.
     */
    private String mEventType;
    private ISplashAdListener mListener;
    private UnifiedVivoSplashAd mSplashAd;

    public VivoSplashAd(Activity activity, ViewGroup container, String posId, String title, String desc,
                        String eventType, ISplashAdListener listener) {
        mContainer = container;
        mPosId = posId;
        mEventType = eventType;
        mListener = listener;
        // Reported before loadAd runs, so REQUEST always comes ahead of that load's READY or
        // ERROR.
        callback(AdCallbackType.REQUEST_AD, 0, "splash ad request.");
        AdParams params = new AdParams.Builder(posId).setAppTitle(title).setAppDesc(desc).build();
        // The inner listener reads this object's fields, so they are assigned above before the
        // load starts.
        mSplashAd = new UnifiedVivoSplashAd(activity, new SplashAdListener(), params);
        mSplashAd.loadAd();
    }

    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
        // The container is used without a null check, so the constructor needs a non-null one.
        mContainer.removeAllViews();
        mListener = null;
    }

    /**
     * Each call site passes code 0; the code reaches only the helper, not the analytics record.
     */
    private void callback(AdCallbackType callbackType, int code, String msg) {
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, callbackType, code, msg,
                AdType.SPLASH, mEventType, false);
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = AdChannel.VIVO_AD;
        info.callbackType = callbackType;
        info.adType = AdType.SPLASH;
        info.eventType = mEventType;
        info.posId = mPosId;
        ChannelAdAnalytics.analytics(info);
    }

    private class SplashAdListener implements UnifiedVivoSplashAdListener {

        @Override
        public void onAdReady(View adView) {
            callback(AdCallbackType.READY_AD, 0, "splash ad ready.");
            // Clearing first keeps a single ad view, even if ready arrives twice.
            mContainer.removeAllViews();
            mContainer.addView(adView);
            mContainer.setVisibility(View.VISIBLE);
            // SHOW is reported as soon as the view is added; this listener has no separate show
            // callback.
            callback(AdCallbackType.SHOW_AD, 0, "splash ad show.");
            if (mListener != null) {
                mListener.onAdShow();
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            // The error's string form becomes both the report message and the listener's failure
            // text.
            callback(AdCallbackType.ERROR_AD, 0, "splash ad error," + error);
            if (mListener != null) {
                mListener.onAdFailed(error.toString());
            }
        }

        @Override
        public void onAdClick() {
            callback(AdCallbackType.CLICK_AD, 0, "splash ad click.");
        }

        @Override
        public void onAdClose() {
            // The view is removed before CLOSE is reported, so the listener sees an empty
            // container.
            mContainer.removeAllViews();
            callback(AdCallbackType.CLOSE_AD, 0, "splash ad close.");
            if (mListener != null) {
                mListener.onAdClose();
            }
        }
    }
}
