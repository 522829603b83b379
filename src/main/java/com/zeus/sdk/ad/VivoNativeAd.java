/*
 * Wraps the vivo SDK native ad for this plugin. It loads one response per request and keeps it as
 * a pending ad. It then either draws that ad into a caller's container, using one of two layouts
 * inflated once in init, or hands it to the caller as NativeAdData to render. The flags mLoading,
 * mCache, mShowing and mDestroy tie the calls together: loadAd runs one request at a time,
 * onADLoaded stores the result and calls show unless caching, show uses up the pending ad,
 * hideNativeAd reports a close and reloads after 2000 ms, and destroyAd stops later loads and
 * shows. Most steps report to ChannelCallbackHelper and to analytics.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;

/**
 * @desc Vivo原生广告
 */
public class VivoNativeAd {

    private static final String TAG = VivoNativeAd.class.getName();
    /**
     * SDK loader, rebuilt for each request. It is set to null on a no-ad result, on hide after a
     * show, and on destroy; hasNativeAd needs it to be non-null together with mNativeAdDataTemp.
     */
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;
    private INativeAdListener mNativeAdListener;
    private Activity mActivity;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private ViewGroup mContainer;
    /**
     * mNativeAdContainer is the icon, title and description layout. mNativeAdContainer2 is the
     * large image or video layout with a close button. Both are inflated once and reused for every
     * show.
     */
    private VivoNativeAdContainer mNativeAdContainer, mNativeAdContainer2;
    /**
     * mNativeAdDataTemp is the response from the last load that has not been shown yet.
     * mNativeAdData is the response taken by show() and registered with its view.
     */
    private NativeResponse mNativeAdData, mNativeAdDataTemp;
    private NativeVideoView mNativeAdVideo2;
    private ImageView mNativeAdIcon, mNativeAdLogoImg, mNativeAdImg2, mNativeAdLogoImg2, mNativeAdClose2;
    private TextView mNativeAdTitle, mNativeAdDesc, mNativeAdLogoText, mNativeAdLogoText2;
    private Button mNativeAdClickBtn;
    private boolean mDestroy;
    /**
     * Used only by the large layout, where 0 means MATCH_PARENT.
     */
    private int mNativeAdWidth, mNativeAdHeight;
    /**
     * When true, onADLoaded only stores the response; when false, it calls show() right away for
     * the container saved earlier.
     */
    private boolean mCache = false;
    /**
     * Set only when a layout is added to a container. It decides whether hideNativeAd sends a
     * close callback and reloads. The path without a container never sets it.
     */
    private boolean mShowing;
    /**
     * True from the SDK loadAd call until onADLoaded or onNoAD. Only those two callbacks clear it.
     */
    private boolean mLoading;

    /**
     * Builds the views only; no request starts until hasNativeAd, loadAd or show is called.
     */
    public VivoNativeAd(Activity activity, String nativePosId) {
        init(activity, nativePosId);
    }

    /**
     * 初始化
     *
     * @param activity
     * @param posId
     */
    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        // Layouts and view ids are looked up by name at runtime, so these resource names must
        // exist in the host app's package. getIdentifier returns 0 for a missing name.
        mNativeAdContainer = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_vivo_layout_native_default", "layout", activity.getPackageName()), null, false);
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogoImg = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdLogoText = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_vivo_btn_native_ad_click", "id", activity.getPackageName()));


        // Both layouts start hidden; show() makes visible only the one it adds to the container.
        mNativeAdContainer.setVisibility(View.GONE);

        mNativeAdContainer2 = (VivoNativeAdContainer) LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_vivo_layout_native_2", "layout", activity.getPackageName()), null, false);
        mNativeAdImg2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_img2", "id", activity.getPackageName()));
        // The image and video views start hidden; show() turns on the one that matches the
        // response's material mode.
        mNativeAdImg2.setVisibility(View.GONE);
        mNativeAdVideo2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_video2", "id", activity.getPackageName()));
        mNativeAdVideo2.setVisibility(View.GONE);

        mNativeAdLogoImg2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_logo2", "id", activity.getPackageName()));
        mNativeAdLogoText2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_vivo_tv_native_ad_logo2", "id", activity.getPackageName()));

        mNativeAdClose2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_vivo_iv_native_ad_close2", "id", activity.getPackageName()));
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through hideNativeAd, so a shown ad also reports CLOSE and
                // schedules a reload.
                hideNativeAd();
            }
        });
        // Hidden until 2000 ms after the large layout is shown, and hidden again by hideNativeAd.
        mNativeAdClose2.setVisibility(View.GONE);


        mNativeAdContainer2.setVisibility(View.GONE);
    }

    /**
     * 设置对应的上报渠道、是否是奖励视频
     *
     * @param eventType
     * @param isReward
     */
    public void setParams(String eventType, boolean isReward) {
        // Read by every callback and by the show and click analytics. Set it before loading so the
        // request callback carries it.
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * 是否存在本地Native缓存，不存在时重新加载
     */
    public boolean hasNativeAd() {
        boolean hasNativeAd = false;
        // True only when both a loader exists and a response was received and not yet consumed by
        // show(); a false result also starts a new cached load, unless one is pending.
        if (mNativeAd != null && mNativeAdDataTemp != null) {
            hasNativeAd = true;
            LogUtils.d(TAG, "[hasNativeAd] true");
        } else {
            LogUtils.d(TAG, "[hasNativeAd] false");
            loadAd();
        }
        return hasNativeAd;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // The public path is always a cache load: the result is stored and only shown by a later
        // show call.
        loadAd(true);
    }

    /**
     * 加载广告
     */
    private void loadAd(boolean cache) {
        // Recorded before the destroy and activity checks, so a call that returns early still
        // changes whether the next onADLoaded shows at once (false) or only caches (true); a cache
        // call leaves a pending load's flag as it is. Only one load runs at a time.
        if (!cache || !mLoading) {
            mCache = cache;
        }
        if (mDestroy) return;
        if (mActivity == null) return;
        if (mLoading) return;
        // The request is reported before the SDK call. Request and ready analytics pass a null
        // event type and a false reward flag, while show and click pass the real values.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0,
                "native ad request.", AdType.NATIVE, mEventType, mIsReward);
        LogUtils.d(TAG, "[vivo ad current native id] " + mPosId);
        analytics(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE, null, false, mPosId);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
        // Each request builds a new loader with a new listener and replaces the previous
        // reference.
        mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity, builder.build(), new NativeAdListener());
        mLoading = true;
        mNativeAd.loadAd();
    }

    /**
     * 展示广告
     *
     * @param container         广告容器试图
     * @param onNativeAdListener 广告监听
     * @param width             广告宽度
     * @param height            广告高度
     */
    public void show(ViewGroup container, INativeAdListener onNativeAdListener, int width, int height) {
        // Stored so that a load started by show() can finish later and draw into the same
        // container at the same size.
        this.mNativeAdListener = onNativeAdListener;
        this.mContainer = container;
        this.mNativeAdWidth = width;
        this.mNativeAdHeight = height;
        LogUtils.d(TAG, "[vivo native ad size] width=" + width + " ,height=" + height);
        show();
    }

    /**
     * 展示广告
     */
    private void show() {
        if (mDestroy) return;
        // With no pending ad, a non-cache load is requested. Its onADLoaded calls show() again
        // with the saved container and listener.
        if (mNativeAdDataTemp != null) {
            mNativeAdData = mNativeAdDataTemp;
            NativeAdData nativeAdData = new NativeAdData();

            if (mNativeAdData.getIconUrl() != null) {
                nativeAdData.setAdIconUrl(mNativeAdData.getIconUrl());
            }

            // Logo choice order, here and in both layouts: image URL first, then the fixed text,
            // then the response's ad tag.
            String logoImgUrl = "";
            String logoText = "广告";
            String adTag = mNativeAdData.getAdTag();

            nativeAdData.setAdLogoBitmap(mNativeAdData.getAdLogo());
            nativeAdData.setAdLogoUrl(logoImgUrl);
            if (!TextUtils.isEmpty(logoText)) {
                nativeAdData.setAdLogoText(logoText);
            } else if (!TextUtils.isEmpty(adTag)) {
                nativeAdData.setAdLogoText(adTag);
            }

            // Only the first image URL is kept. A non-empty one also selects the large layout
            // below.
            if (mNativeAdData.getImgUrl() != null && mNativeAdData.getImgUrl().size() > 0) {
                nativeAdData.setAdImgUrl(mNativeAdData.getImgUrl().get(0));
            }
            nativeAdData.setAdTitle(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
            nativeAdData.setAdDesc(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
            nativeAdData.setAdClickBtnText("查看详情");
            // The SDK ad type maps 1 to IMAGE and 2 to TEXT_IMAGE. Any other value, such as 3,
            // maps to NONE.
            switch (mNativeAdData.getAdType()) {
                case 1:
                    nativeAdData.setAdType(NativeType.IMAGE);
                    break;
                case 2:
                    nativeAdData.setAdType(NativeType.TEXT_IMAGE);
                    break;
                default:
                    nativeAdData.setAdType(NativeType.NONE);
                    break;
            }
            LogUtils.d(TAG, "[NativeAdData] " + nativeAdData.toString());
            // With a container the ad is drawn here. Without one, the data is passed to the
            // listener, which renders it.
            if (mContainer != null) {
                mContainer.removeAllViews();
                // Both layouts are taken out of the container they were shown in before.
                for (View layout : new View[]{mNativeAdContainer, mNativeAdContainer2}) {
                    if (layout.getParent() instanceof ViewGroup) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                    }
                }
                // 有大图或为视频素材时使用大图布局，否则使用默认图文布局
                if (!TextUtils.isEmpty(nativeAdData.getAdImgUrl()) || mNativeAdData.getMaterialMode() == 4) {
                    // Both media views are reset first because the layout is reused from earlier
                    // shows.
                    mNativeAdImg2.setVisibility(View.GONE);
                    mNativeAdVideo2.setVisibility(View.GONE);
                    try {
                        // isDestroyed needs API 17, so older devices skip that check. Glide.with
                        // throws for a destroyed activity, which is why this is guarded and
                        // wrapped in try.
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {

                            // Material mode 4 loads no image; its video view is turned on after
                            // the layout is added and started in onNativeAdShow.
                            if (mNativeAdData.getMaterialMode() != 4) {
                                LogUtils.d(TAG, "native type =  MODE_IMG");
                                Glide.with(mActivity).load(nativeAdData.getAdImgUrl()).into(mNativeAdImg2);
                                mNativeAdImg2.setVisibility(View.VISIBLE);

                            }
                            if (!TextUtils.isEmpty(logoImgUrl)) {
                                Glide.with(mActivity).load(logoImgUrl).into(mNativeAdLogoImg2);
                                mNativeAdLogoImg2.setVisibility(View.VISIBLE);
                                mNativeAdLogoText2.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(logoText)) {
                                mNativeAdLogoText2.setText(logoText);
                                mNativeAdLogoImg2.setVisibility(View.GONE);
                                mNativeAdLogoText2.setVisibility(View.VISIBLE);
                            } else if (!TextUtils.isEmpty(adTag)) {
                                mNativeAdLogoText2.setText(adTag);
                                mNativeAdLogoImg2.setVisibility(View.GONE);
                                mNativeAdLogoText2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }



                    mNativeAdContainer2.setVisibility(View.VISIBLE);

                    // Example: show(c, l, 600, 0) gives 600 px wide and full height, centered in
                    // the container.
                    int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    int adHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (mNativeAdWidth != 0) {
                        adWidth = mNativeAdWidth;
                    }
                    if (mNativeAdHeight != 0) {
                        adHeight = mNativeAdHeight;
                    }

                    // FrameLayout params with center gravity, so the container is expected to take
                    // FrameLayout layout params.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight, Gravity.CENTER);
                    mContainer.addView(mNativeAdContainer2, params);
                    mContainer.setVisibility(View.VISIBLE);

                    // The close button shows after a 2000 ms delay. If hideNativeAd runs first,
                    // this can still make it visible later.
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mNativeAdClose2 != null) {
                                mNativeAdClose2.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 2000);

                    mShowing = true;
                    // The video view is turned on after the layout is attached and before
                    // onNativeAdShow registers and starts it.
                    if (mNativeAdData.getMaterialMode() == 4) {
                        mNativeAdVideo2.setVisibility(View.VISIBLE);
                    }
                    onNativeAdShow(mNativeAdContainer2, true);

                } else {
                    try {
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                            // The default layout shows the response's icon instead of a large
                            // image.
                            Glide.with(mActivity).load(mNativeAdData.getIconUrl()).into(mNativeAdIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(logoImgUrl)) {
                        Glide.with(mActivity).load(logoImgUrl).into(mNativeAdLogoImg);
                        mNativeAdLogoImg.setVisibility(View.VISIBLE);
                        mNativeAdLogoText.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(logoText)) {
                        mNativeAdLogoText.setText(logoText);
                        mNativeAdLogoImg.setVisibility(View.GONE);
                        mNativeAdLogoText.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(adTag)) {
                        mNativeAdLogoText.setText(adTag);
                        mNativeAdLogoImg.setVisibility(View.GONE);
                        mNativeAdLogoText.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d(TAG, "title = " + mNativeAdData.getTitle());
                    mNativeAdTitle.setText(mNativeAdData.getTitle());
                    mNativeAdDesc.setText(mNativeAdData.getDesc());

                    mNativeAdClickBtn.setText("查看详情");

                    mNativeAdContainer.setVisibility(View.VISIBLE);
                    // Added with the container's default layout params, so the width and height
                    // passed to show are not applied to this layout.
                    mContainer.addView(mNativeAdContainer);
                    mContainer.setVisibility(View.VISIBLE);

                    mShowing = true;
                    onNativeAdShow(mNativeAdContainer, false);
                }
            } else if (mNativeAdListener != null) {
                LogUtils.d(TAG, "container is null");
                // The caller draws the ad itself. It must call onAdShow with its view so the
                // response is registered and the show is reported.
                nativeAdData.setOnNativeAdListener(new VivoNativeAdListener(mNativeAdData, mEventType));
                mNativeAdListener.onAdShow(nativeAdData);
            }
            // Cleared on both paths, so hasNativeAd returns false until a new load delivers an ad.
            mNativeAdDataTemp = null;
        } else {
            LogUtils.d(TAG, "no ad ready,request again");
            loadAd(false);
        }
    }

    /**
     * Registers the shown container with the response so the SDK tracks the ad's exposure and
     * clicks. Only the large layout with material mode 4 also passes the video view and starts
     * playback. A show callback and analytics are sent only when a response is present.
     */
    public void onNativeAdShow(VivoNativeAdContainer container, boolean isType2) {
        if (mNativeAdData != null) {
            if (isType2 && mNativeAdData.getMaterialMode() == 4) {
                mNativeAdData.registerView(container, null, mNativeAdVideo2);
                // The playback events are received but not acted on.
                mNativeAdVideo2.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {

                    }

                    @Override
                    public void onVideoCompletion() {

                    }
                });
                mNativeAdVideo2.start();
            } else {
                mNativeAdData.registerView(container, null, null);
            }
            // This show analytics carries the real event type and reward flag, unlike the request
            // analytics.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0,
                    "native ad show.", AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }
    }

    /**
     * Native销毁
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            // The loader reference is dropped without any SDK call on it.
            mNativeAd = null;
        }
        // Runs while mDestroy is still false, so a shown ad sends CLOSE. The reload it posts runs
        // after mDestroy is set and returns early.
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }

        if (mNativeAdContainer2 != null) {
            mNativeAdContainer2.setVisibility(View.GONE);
        }
        // Clearing the activity also stops loadAd, which returns early when mActivity is null.
        mActivity = null;
        mDestroy = true;
    }

    public void hideNativeAd() {
        // Switches to caching so a load still pending from show() only stores its result instead
        // of drawing the ad again after a hide.
        mCache = true;
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }

        // Only a shown ad triggers the close callback, the delayed cache reload, and dropping the
        // loader and both responses. Until that reload lands, hasNativeAd reports false.
        if (mShowing) {
            mShowing = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0,
                    "native ad close.", AdType.NATIVE, mEventType, mIsReward);

            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    VivoNativeAd.this.loadAd();
                }
            }, 2000);

            mNativeAd = null;
            mNativeAdData = null;
            mNativeAdDataTemp = null;
        }

    }

    /**
     * Receives load, no-ad and click events from the SDK and updates the outer object's pending ad
     * and loading flag.
     */
    private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> list) {
            mLoading = false;
            // A null or empty list only clears mLoading: no ready callback is sent and no pending
            // ad is stored.
            if (list != null && list.size() > 0) {
                // Only the first response is kept, and it replaces any older pending ad.
                mNativeAdDataTemp = list.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0,
                        "native ad ready.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.VIVO_AD, AdCallbackType.READY_AD, AdType.NATIVE, null, false, mPosId);
                if (!mCache) {
                    show();
                }
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            mLoading = false;
            // Dropping the loader makes hasNativeAd return false and start a new load, even if an
            // older pending ad remains. The error is sent only to the callback helper, not to
            // analytics.
            mNativeAd = null;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 0,
                    "native ad error:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(),
                    AdType.NATIVE, mEventType, mIsReward);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            // Clicks are reported here for both the container and the caller-rendered paths.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0,
                    "native ad click.", AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }
    }

    /**
     * Handed to callers that render the ad themselves. It keeps its own response and event type so
     * later loads do not change which ad it registers. The reward flag and position id are read
     * from the outer object when a call is made.
     */
    class VivoNativeAdListener implements NativeAdData.OnNativeAdListener {
        private NativeResponse mNativeAdData;
        private String mEventType;

        VivoNativeAdListener(NativeResponse nativeAdData, String eventType) {
            this.mNativeAdData = nativeAdData;
            this.mEventType = eventType;
        }

        @Override
        public void onAdShow(View view) {
            LogUtils.d(TAG, "onAdShow:" + mNativeAdData);
            if (mNativeAdData != null) {
                // Registers the view supplied by the caller, which renders the ad itself, as the
                // ad's container when it is one.
                mNativeAdData.registerView(view instanceof VivoNativeAdContainer ? (VivoNativeAdContainer) view : null, null, view);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0,
                        "native ad show.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
            }
        }

        @Override
        public void onAdClick(View view) {
            // Only logged; click reporting comes from NativeAdListener.onClick.
            LogUtils.d(TAG, "onAdClick:" + mNativeAdData);
        }
    }

    /**
     * 上报
     *
     * @param adChannel    广告渠道
     * @param callbackType 广告事件类型
     * @param adType       广告类型
     * @param eventType    上报类型
     * @param isReward     是否是奖励
     * @param posId        广告位id
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType, boolean isReward, String posId) {
        // Copies the arguments into one AdAnalyticsInfo per event and forwards it to
        // ChannelAdAnalytics.
        AdAnalyticsInfo analyticsInfo = new AdAnalyticsInfo();
        analyticsInfo.adChannel = adChannel;
        analyticsInfo.callbackType = callbackType;
        analyticsInfo.adType = adType;
        analyticsInfo.eventType = eventType;
        analyticsInfo.isReward = isReward;
        analyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(analyticsInfo);
    }

}
