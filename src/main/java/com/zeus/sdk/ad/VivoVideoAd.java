/*
 * Drives one vivo rewarded video through flags: mLoading while a request is out, mReady once
 * filled, mShowing between the SDK's show and close callbacks, and mDestroy after destroyAd.
 * hasVideoAd and show both start a load when nothing is ready; show also sets mShowWhenReady, so
 * the next ready callback plays the video. Each show clears mReady, so a filled video plays once
 * and the next one needs a new load. Reward is reported once per show: ON_REWARD on verification,
 * or ON_REWARD_FAILED at close if no verification came. Reports carry whatever setParams last
 * stored, null and false until it is called.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * Vivo激励视频广告：看完视频给奖励，提前关闭则奖励失败
 */
public class VivoVideoAd {

    private static final String TAG = VivoVideoAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private String mEventType;
    /**
     * Only forwarded in reports; it does not change the flow.
     */
    private boolean mIsReward;
    private UnifiedVivoRewardVideoAd mVideoAd;
    /**
     * True from onAdReady until show consumes it; while true, loadAd does nothing.
     */
    private boolean mReady;
    private boolean mLoading;
    private boolean mShowing;
    /**
     * Set by a show that found no ad ready, so that the coming ready callback shows the video.
     */
    private boolean mShowWhenReady;
    /**
     * Makes ON_REWARD and ON_REWARD_FAILED exclusive within one show; show resets it.
     */
    private boolean mOnReward;
    /**
     * Once set, loadAd and show return at once; nothing clears it.
     */
    private boolean mDestroy;

    public VivoVideoAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * When no video is ready, a load starts and this call returns false.
     */
    public boolean hasVideoAd() {
        // During a show no ad counts as available and no load starts.
        if (mShowing) return false;
        if (mReady) return true;
        loadAd();
        return false;
    }

    public void loadAd() {
        // Any of these flags means a request is pending, a video is on screen or one is filled, so
        // at most one request is out.
        if (mDestroy || mLoading || mShowing || mReady) return;
        callback(AdCallbackType.REQUEST_AD, "video ad request.");
        // Each load builds a new SDK object and replaces the reference to the previous one.
        mVideoAd = new UnifiedVivoRewardVideoAd(mActivity, new AdParams.Builder(mPosId).build(), new RewardVideoAdListener());
        mVideoAd.loadAd();
        mLoading = true;
    }

    public void show(Activity activity) {
        if (mDestroy || mShowing) return;
        if (mReady) {
            mReady = false;
            // Reset before showing so the coming close can report a failed reward if no
            // verification arrives.
            mOnReward = false;
            mVideoAd.showAd(activity);
        } else {
            LogUtils.d(TAG, "no video ready,request again");
            // If a load is already pending, loadAd below returns early and that pending load's
            // ready callback does the show.
            mShowWhenReady = true;
            loadAd();
        }
    }

    public void destroyAd() {
        if (mVideoAd != null) {
            mVideoAd.destroy();
            mVideoAd = null;
        }
        mActivity = null;
        // Other flags keep their values; only mDestroy matters after this.
        mDestroy = true;
    }

    /**
     * Code is always 0 here; the reward flag goes to both the helper and analytics.
     */
    private void callback(AdCallbackType callbackType, String msg) {
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, callbackType, 0, msg,
                AdType.VIDEO, mEventType, mIsReward);
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = AdChannel.VIVO_AD;
        info.callbackType = callbackType;
        info.adType = AdType.VIDEO;
        info.eventType = mEventType;
        info.isReward = mIsReward;
        info.posId = mPosId;
        ChannelAdAnalytics.analytics(info);
    }

    private class RewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

        @Override
        public void onAdReady() {
            mLoading = false;
            mReady = true;
            callback(AdCallbackType.READY_AD, "video ad ready.");
            if (mShowWhenReady) {
                mShowWhenReady = false;
                // Shows on the activity given at construction, not the one passed to the show that
                // set the flag.
                show(mActivity);
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            mLoading = false;
            // A failed load drops the pending show, so a later successful load will not play on
            // its own.
            mShowWhenReady = false;
            callback(AdCallbackType.ERROR_AD, "video ad error," + error);
        }

        @Override
        public void onAdShow() {
            // Between showAd and this callback, mReady is already false and mShowing still false,
            // so hasVideoAd in that gap starts a new load.
            mShowing = true;
            callback(AdCallbackType.SHOW_AD, "video ad show.");
        }

        @Override
        public void onAdClick() {
            callback(AdCallbackType.CLICK_AD, "video ad click.");
        }

        @Override
        public void onRewardVerify() {
            // Repeated verifications within one show report once.
            if (!mOnReward) {
                mOnReward = true;
                callback(AdCallbackType.ON_REWARD, "on video ad reward.");
            }
        }

        @Override
        public void onAdClose() {
            mShowing = false;
            callback(AdCallbackType.CLOSE_AD, "video ad close.");
            // Example: closing before verification reports CLOSE_AD then ON_REWARD_FAILED; closing
            // after it reports only CLOSE_AD.
            if (!mOnReward) {
                mOnReward = true;
                callback(AdCallbackType.ON_REWARD_FAILED, "on video ad reward failed.");
            }
        }
    }
}
