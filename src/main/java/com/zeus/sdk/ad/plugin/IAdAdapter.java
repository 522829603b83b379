/*
 * Contract an ad channel fulfils for its host. It declares init and touch forwarding, a has/show
 * pair for interstitial, interstitial video, video and native ads, and show-only calls for splash
 * and banner. Native ads add a size setter and a hide call, and closeAd and onActivityDestroy
 * cover teardown. Splash results come back through ISplashAdListener and native data through
 * INativeAdListener, while the other formats return only a readiness boolean.
 */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * 渠道广告适配器：宿主（AresAdSdk）通过它加载、展示和关闭各类广告
 */
public abstract class IAdAdapter {

    public abstract void init();

    public abstract void dispatchTouchEvent(MotionEvent ev);

    /**
     * Names the channel this adapter stands for.
     */
    public abstract AdChannel getAdChannel();

    /**
     * Besides the container, splash takes an activity class, a logo resource id and a listener for
     * its outcome.
     */
    public abstract void showSplashAd(Activity activity, Class<Activity> cls, ViewGroup container,
                                      int logoId, String name, ISplashAdListener listener);

    public abstract void showBannerAd(Activity activity, ViewGroup container, String name, boolean isExecuteShow);

    public abstract boolean hasInterstitialVideoAd(Activity activity, String name);

    public abstract void showInterstitialVideoAd(Activity activity, String name, boolean isExecuteShow);

    public abstract boolean hasInterstitialAd(Activity activity, String name);

    public abstract void showInterstitialAd(Activity activity, String name, boolean isExecuteShow);

    /**
     * Each has call returns whether an ad of that format is ready for the named scene.
     */
    public abstract boolean hasVideoAd(Activity activity, String name);

    public abstract void showVideoAd(Activity activity, ViewGroup container, String name, boolean isExecuteShow);

    public abstract void setNativeAdSize(int width, int height);

    public abstract boolean hasNativeAd(Activity activity, String name);

    /**
     * Native is the only show call that takes a listener, which receives the data or an error.
     */
    public abstract void showNativeAd(Activity activity, ViewGroup container, String name, boolean isExecuteShow,
                                      INativeAdListener listener);

    public abstract void hideNativeAd();

    /**
     * Closes by format, not by a single ad instance.
     */
    public abstract void closeAd(AdType adType);

    public abstract void onActivityDestroy(Activity activity);
}
