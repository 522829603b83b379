/*
 * Shows one vivo native ad as a banner. show() stores the container and fallback adapter, reports
 * REQUEST_AD and starts a load. On success the first ad returned fills a default text layout,
 * looked up by resource name, that replaces the container's views and is registered with the ad.
 * When no ad comes, the adapter's general banner is shown in the same container instead. Each step
 * is reported by callback() to ChannelCallbackHelper and ChannelAdAnalytics under the
 * NATIVE_BANNER type.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zeus.sdk.VivoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

import java.util.List;

/**
 * Vivo原生横幅广告：加载一条原生广告，以默认图文布局放入横幅容器；没有广告时改用适配器的普通横幅
 */
public class VivoNativeBannerAd {

    private Activity mActivity;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private ViewGroup mContainer;
    /**
     * Kept until a load result arrives, because the fallback runs from the listener.
     */
    private VivoAd mAdapter;
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;

    public VivoNativeBannerAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * @param adapter its general banner is shown in the container when no native ad comes
     */
    public void show(ViewGroup container, VivoAd adapter) {
        // Container and adapter are stored before the load starts because the listener reads both
        // when the result comes.
        mContainer = container;
        mAdapter = adapter;
        callback(AdCallbackType.REQUEST_AD, "native banner ad request.");
        mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity,
                new NativeAdParams.Builder(mPosId).build(), new NativeBannerAdListener());
        mNativeAd.loadAd();
    }

    /**
     * Drops a load still in flight and empties the container.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        // mContainer stays null until show() has run, which this check covers.
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mActivity = null;
    }

    private void callback(AdCallbackType callbackType, String msg) {
        // Reported as NATIVE_BANNER with code 0.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, callbackType, 0, msg,
                AdType.NATIVE_BANNER, mEventType, mIsReward);
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = AdChannel.VIVO_AD;
        info.callbackType = callbackType;
        info.adType = AdType.NATIVE_BANNER;
        info.eventType = mEventType;
        info.isReward = mIsReward;
        info.posId = mPosId;
        ChannelAdAnalytics.analytics(info);
    }

    /**
     * getIdentifier gives 0 for a name it cannot find, so each named TextView must exist in the
     * inflated layout of the host package.
     */
    private void setText(View adView, String idName, String text) {
        ((TextView) adView.findViewById(mActivity.getResources().getIdentifier(idName, "id",
                mActivity.getPackageName()))).setText(text);
    }

    private class NativeBannerAdListener implements com.vivo.ad.nativead.NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> list) {
            callback(AdCallbackType.READY_AD, "native banner ad ready.");
            // Only the first ad in the list is used.
            NativeResponse ad = list.get(0);
            // mContainer is given as parent only for layout params (attach is false), so the view
            // joins the container only after the old views are removed.
            VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mActivity).inflate(
                    mActivity.getResources().getIdentifier("ares_vivo_layout_native_default", "layout",
                            mActivity.getPackageName()), mContainer, false);
            setText(adView, "ares_vivo_tv_native_ad_title", ad.getTitle());
            setText(adView, "ares_vivo_tv_native_ad_desc", ad.getDesc());
            // The button label is fixed text, not taken from the ad.
            setText(adView, "ares_vivo_btn_native_ad_click", "查看详情");
            mContainer.removeAllViews();
            mContainer.addView(adView);
            mContainer.setVisibility(View.VISIBLE);
            // The ad is registered with the view only after the view is in the visible container,
            // and SHOW_AD is reported after that.
            ad.registerView(adView, null, null);
            callback(AdCallbackType.SHOW_AD, "native banner ad show.");
        }

        @Override
        public void onNoAD(AdError adError) {
            callback(AdCallbackType.ERROR_AD, "native banner ad error:code=" + adError.getErrorCode()
                    + ",msg=" + adError.getErrorMsg());
            // ERROR_AD is reported first; the fallback then reuses the same Activity, container,
            // event type and reward flag, so the general banner lands where this one would have.
            mAdapter.showGeneralBannerAd(mActivity, mContainer, mEventType, mIsReward);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            callback(AdCallbackType.CLICK_AD, "native banner ad click.");
        }
    }
}
