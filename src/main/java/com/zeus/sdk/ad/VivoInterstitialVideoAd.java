/*
 * Manages one vivo interstitial ad for a single position id. loadAd requests an ad when none is
 * ready and shows the ready one otherwise. The inner listener updates the shared flags and reports
 * each stage through ChannelCallbackHelper and ChannelAdAnalytics. mLoading blocks overlapping
 * requests; ready, failure and show callbacks clear it, as does a timeout message 8 seconds after
 * a request. mShowing blocks loading while the ad is on screen. After a close, a cache-mode load
 * is posted 2 seconds later so a fresh ad is waiting. destroyAd stops all further loading for the
 * instance.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

public class VivoInterstitialVideoAd implements VivoBaseInterstitialAd {

    private static final String TAG = VivoInterstitialVideoAd.class.getName();
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    /**
     * Message code the handler treats as the end of the loading window.
     */
    private static final int LOADING_TIMEOUT = 1;

    private Activity mActivity;
    private boolean mDestroy;

    private String mEventType;
    private boolean mIsReward;

    private com.vivo.mobilead.interstitial.VivoInterstitialAd mInterstitialVideoAd;

    private boolean mReady = false;
    /**
     * Permits one automatic show when an ad becomes ready. It is cleared after that show and set
     * again only by onAdFailed.
     */
    private boolean mNowShow = true;
    /**
     * True when the current load should keep the ad instead of showing it on arrival.
     */
    private boolean mCache = false;
    private boolean mShowing = false;
    private boolean mShowTips = false;
    private boolean mOnReward = false;
    private boolean mLoading = false;

    private String mPosId;
    private Handler mHandler;

    public VivoInterstitialVideoAd(Activity activity, String posId) {
        init(activity, posId);
        // Runs on the main looper. If a request gets no callback within 8 seconds, clearing
        // mLoading here lets later requests go ahead.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    @Override
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Returns false without loading while an ad is on screen. When no ad is ready, it returns
     * false and posts a cache-mode load so one can be ready next time.
     */
    @Override
    public boolean hasInterstitialAd() {
        boolean hasAd = false;
        if (mShowing) return hasAd;
        if (mInterstitialVideoAd == null || !mReady) {

            LogUtils.d(TAG, "[hasInterstitialVideoAd] false");

            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
        } else {

            LogUtils.d(TAG, "[hasInterstitialVideoAd] true");
            hasAd = true;
        }
        return hasAd;
    }

    @Override
    public void loadAd() {
        loadAd(false);
    }

    @Override
    public void loadAd(boolean cache) {
        // The cache flag is recorded before the early returns, so a show request made while a
        // load is pending still shows the ad when it is ready; a cache call leaves a pending
        // load's flag as it is.
        if (!cache || !mLoading) {
            mCache = cache;
        }
        // A call made while the ad is on screen is ignored.
        if (mShowing) {
            LogUtils.w(TAG, "[vivo interstitial video ad is showing] ");
            return;
        }
        // After destroyAd, every call returns here.
        if (mDestroy) return;
        if (mActivity == null) return;
        if (mInterstitialVideoAd == null || !mReady) {

            if (mLoading) {
                LogUtils.w(TAG, "[vivo interstitial video ad is loading] " + mPosId);
                return;
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.REQUEST_AD, 0, "interstitial video ad request.",
                    AdType.INTERSTITIAL, mEventType, mIsReward);

            LogUtils.d(TAG, "[vivo ad current interstitial video id] " + mPosId);

            analytics(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL,
                    null, false, mPosId);

            InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(mPosId);
            // Each request creates a new ad object with its own listener. The object is only
            // usable once onAdReady sets mReady.
            mInterstitialVideoAd =
                    new com.vivo.mobilead.interstitial.VivoInterstitialAd(mActivity, builder.build(), new InterstitialAdListener());
            mInterstitialVideoAd.load();

            if (mHandler != null) {
                // Schedules the 8000 ms timeout that clears mLoading if no callback arrives.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);
            }
            mLoading = true;
        } else {

            // A ready ad is kept for cache calls. A show resets the guide-tip and reward flags so
            // each show can toast once and reward once.
            if (!cache) {
                mShowTips = false;
                mOnReward = false;
                mInterstitialVideoAd.showAd();
            }
        }
    }

    @Override
    public void destroyAd() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mInterstitialVideoAd = null;
        mActivity = null;
        mDestroy = true;
    }

    /**
     * Packs the fields into an AdAnalyticsInfo and passes it to ChannelAdAnalytics.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String
            eventType, boolean isReward, String posId) {
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = adChannel;
        info.callbackType = callbackType;
        info.adType = adType;
        info.eventType = eventType;
        info.isReward = isReward;
        info.posId = posId;
        ChannelAdAnalytics.analytics(info);
    }

    private class InterstitialAdListener implements IAdListener {
        /**
         * 请求成功
         */
        @Override
        public void onAdReady() {
            // Cancels the pending loading timeout.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;

            mReady = true;

            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.READY_AD, 0, "interstitial video ad ready.",
                    AdType.INTERSTITIAL, mEventType, mIsReward);

            analytics(AdChannel.VIVO_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL,
                    null, false, mPosId);

            // For a non-cache load, loadAd() now takes the ready branch with mCache false and
            // shows the ad immediately.
            if (mNowShow && !mCache) {
                loadAd();
                mNowShow = false;
            }
        }

        /**
         * 请求失败
         */
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            // Dropping the ad object makes the next loadAd request a new one. Setting mNowShow
            // again allows the next ready ad to show automatically.
            mInterstitialVideoAd = null;
            mLoading = false;
            mNowShow = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1402,
                    "interstitial video ad error," + vivoAdError.toString(),
                    AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        /**
         * 广告展现
         */
        @Override
        public void onAdShow() {
            mLoading = false;

            // The shown ad is no longer ready, so the next loadAd requests a new one. mShowing
            // blocks loads until onAdClosed.
            mReady = false;

            mShowing = true;

            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.SHOW_AD, 0, "interstitial video ad show.",
                    AdType.INTERSTITIAL, mEventType, mIsReward);

            analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL,
                    mEventType, mIsReward, mPosId);

            // For reward ads with the guide switch on, the hint toast appears once per show.
            if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                mShowTips = true;
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
        }

        /**
         * 广告点击
         */
        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.CLICK_AD, 0, "interstitial video ad click.",
                    AdType.INTERSTITIAL, mEventType, mIsReward);

            analytics(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL,
                    mEventType, mIsReward, mPosId);

            // The first click during a show grants the reward. mOnReward stops repeat clicks from
            // rewarding again until the next show resets it.
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                //回调
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                        AdCallbackType.ON_REWARD, 0, "on interstitial video ad click reward.",
                        AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }

        /**
         * 广告关闭
         */
        @Override
        public void onAdClosed() {

            mShowing = false;

            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.CLOSE_AD, 0, "interstitial video ad close.",
                    AdType.INTERSTITIAL, mEventType, mIsReward);

            // 500 ms after the close, reports reward failure if no click gave a reward. Setting
            // mOnReward ensures only one outcome is reported per show.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        //回调
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                                AdCallbackType.ON_REWARD_FAILED, 0,
                                "on interstitial video ad click reward failed.",
                                AdType.INTERSTITIAL, mEventType, mIsReward);
                    }
                }
            }, 500);

            // The preload runs in cache mode, so the new ad is kept rather than shown when it
            // arrives.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000);

            // The closed ad object is released at once, so the delayed load must create a new one.
            mInterstitialVideoAd = null;
        }
    }
}
