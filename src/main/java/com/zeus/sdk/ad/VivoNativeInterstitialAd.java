/*
 * Loads one vivo native ad and shows it as a full-image interstitial in a Dialog, with an optional
 * click reward. Flags keep the steps in order: mLoading blocks a second request while one is in
 * flight, mAdData holds a loaded ad not yet shown, mShowing blocks loads while the dialog is up,
 * and mDestroy stops all loads after destroyAd. loadAd(true) only fetches and keeps an ad,
 * loadAd(false) shows it once it is ready, and hasInterstitialAd answers from the kept ad and
 * posts a cache load when there is none. Each step is reported by callback() to
 * ChannelCallbackHelper and ChannelAdAnalytics as INTERSTITIAL.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;

/**
 * Vivo原生插屏广告：加载一条原生广告，以大图布局在对话框中展示；点击奖励与插屏视频广告相同
 */
public class VivoNativeInterstitialAd implements VivoBaseInterstitialAd {

    private static final String TAG = VivoNativeInterstitialAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;
    /**
     * The loaded ad not yet shown.
     */
    private NativeResponse mAdData;
    /**
     * Kept so destroyAd can dismiss a dialog that is still open.
     */
    private Dialog mDialog;
    /**
     * Mode of the latest loadAd call, read by the listener when the result arrives. Example:
     * loadAd(true) starts a load, then loadAd(false) sets this to false and returns because a load
     * is running, so that load shows its ad on arrival.
     */
    private boolean mCache;
    private boolean mLoading;
    private boolean mShowing;
    /**
     * Set once a reward outcome, granted or failed, has been reported for the current show, so
     * each show sends at most one.
     */
    private boolean mOnReward;
    private boolean mDestroy;

    public VivoNativeInterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    @Override
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * When no ad is ready, a cache load is posted and this call returns false.
     */
    @Override
    public boolean hasInterstitialAd() {
        // While the dialog is up it answers false and posts no load.
        if (mShowing) return false;
        if (mAdData != null) return true;
        // The load is posted rather than run here, so this query returns at once.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                loadAd(true);
            }
        });
        return false;
    }

    @Override
    public void loadAd() {
        loadAd(false);
    }

    @Override
    public void loadAd(boolean cache) {
        mCache = cache;
        // Nothing loads while the dialog is up or after destroyAd.
        if (mShowing || mDestroy) return;
        // A kept ad is shown at once on a non-cache call; a cache call finds the work already
        // done.
        if (mAdData != null) {
            if (!cache) {
                show();
            }
            return;
        }
        // A second request while one is in flight is dropped, but its mode was already stored
        // above.
        if (mLoading) return;
        callback(AdCallbackType.REQUEST_AD, "native interstitial ad request.");
        mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity,
                new NativeAdParams.Builder(mPosId).build(), new NativeInterstitialAdListener());
        mNativeAd.loadAd();
        mLoading = true;
    }

    @Override
    public void destroyAd() {
        // Dismissing an open dialog still fires its dismiss listener, so CLOSE_AD is reported for
        // it.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mActivity = null;
        // From here on every loadAd call returns at once.
        mDestroy = true;
    }

    private void show() {
        NativeResponse ad = mAdData;
        // The ad is taken out before display, so hasInterstitialAd and loadAd find none kept and
        // the next show needs a new load.
        mAdData = null;
        mShowing = true;
        // Reset for each show, so every show can grant or fail the reward once.
        mOnReward = false;
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mActivity).inflate(
                getId("ares_vivo_layout_native_2", "layout"), null, false);
        try {
            // Uses the first large image, or the icon when the ad has no images; an exception
            // while starting the image load is logged and the dialog still opens.
            Glide.with(mActivity).load(ad.getImgUrl().isEmpty() ? ad.getIconUrl() : ad.getImgUrl().get(0))
                    .into((ImageView) adView.findViewById(getId("ares_vivo_iv_native_ad_img2", "id")));
        } catch (Exception e) {
            LogUtils.e(TAG, "[native interstitial image load failed]", e);
        }
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        mDialog = dialog;
        adView.findViewById(getId("ares_vivo_iv_native_ad_close2", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The close button and the back key both end the show here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mShowing = false;
                callback(AdCallbackType.CLOSE_AD, "native interstitial ad close.");
                // A reward show that closes without a click reports ON_REWARD_FAILED after
                // CLOSE_AD; if a click already granted the reward, nothing more is sent. Example:
                // isReward true and no click, then close, sends CLOSE_AD then ON_REWARD_FAILED.
                if (mIsReward && !mOnReward) {
                    mOnReward = true;
                    callback(AdCallbackType.ON_REWARD_FAILED, "on native interstitial ad click reward failed.");
                }
            }
        });
        dialog.setContentView(adView);
        // The dialog is shown before the view is registered with the ad and before SHOW_AD is
        // reported.
        dialog.show();
        ad.registerView(adView, null, null);
        callback(AdCallbackType.SHOW_AD, "native interstitial ad show.");
    }

    /**
     * Resolves a resource id by name in the host package; the result is 0 when the name is
     * missing.
     */
    private int getId(String name, String type) {
        return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
    }

    private void callback(AdCallbackType callbackType, String msg) {
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, callbackType, 0, msg,
                AdType.INTERSTITIAL, mEventType, mIsReward);
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = AdChannel.VIVO_AD;
        info.callbackType = callbackType;
        info.adType = AdType.INTERSTITIAL;
        info.eventType = mEventType;
        info.isReward = mIsReward;
        info.posId = mPosId;
        ChannelAdAnalytics.analytics(info);
    }

    private class NativeInterstitialAdListener implements com.vivo.ad.nativead.NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // Cleared first so a new request can start once this ad has been used.
            mLoading = false;
            mAdData = list.get(0);
            callback(AdCallbackType.READY_AD, "native interstitial ad ready.");
            // Reads mCache as it is now, so the latest loadAd call decides whether this ad shows
            // at once or waits.
            if (!mCache) {
                show();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            mLoading = false;
            // No retry here; a later hasInterstitialAd or loadAd call starts a new request.
            callback(AdCallbackType.ERROR_AD, "native interstitial ad error:code=" + adError.getErrorCode()
                    + ",msg=" + adError.getErrorMsg());
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            callback(AdCallbackType.CLICK_AD, "native interstitial ad click.");
            // A click grants the reward once per show, as the interstitial video does.
            if (mIsReward && !mOnReward) {
                // Example: with isReward true, the first click sends CLICK_AD and ON_REWARD, a
                // second click sends only CLICK_AD, and the close that follows sends no
                // ON_REWARD_FAILED.
                mOnReward = true;
                callback(AdCallbackType.ON_REWARD, "on native interstitial ad click reward.");
            }
        }
    }
}
