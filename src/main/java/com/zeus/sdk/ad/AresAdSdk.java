package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.zeus.config.RemoteConfig;
import com.zeus.core.ActivityLifecycleManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.VivoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.plugin.IAdAdapter;

/**
 * 广告入口：持有渠道广告适配器，把适配器的回调交给游戏设置的监听
 */
public class AresAdSdk implements IAdCallbackListener {

    private static final String TAG = AresAdSdk.class.getName();

    private static final AresAdSdk sInstance = new AresAdSdk();

    private Context mContext;
    /**
     * Package-private so that tests can drive the adapter as the host does.
     */
    IAdAdapter mAdAdapter;
    private IAdCallbackListener mAdCallbackListener;
    /**
     * True between a SHOW_AD and a CLOSE_AD of the native ad.
     */
    private boolean mNativeShowing;

    /**
     * One listener instance, so repeated init calls register it only once.
     */
    private final ActivityLifecycleManager.ActivityLifecycleListener mLifecycleListener =
            new ActivityLifecycleManager.ActivityLifecycleListener() {
                @Override
                public void onDestroy(Activity activity) {
                    // Forwarded to the adapter current at destroy time; ignored before the first
                    // init.
                    if (mAdAdapter != null) {
                        mAdAdapter.onActivityDestroy(activity);
                    }
                }
            };

    private AresAdSdk() {
    }

    public static AresAdSdk getInstance() {
        return sInstance;
    }

    public void init(Activity activity) {
        // Keeps the application context, so this field never holds on to an activity.
        mContext = activity.getApplicationContext();
        // Each init starts with a fresh adapter and no native ad marked as showing.
        mNativeShowing = false;
        mAdAdapter = new VivoAd(activity);
        mAdAdapter.init();
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(mLifecycleListener);
    }

    public Context getContext() {
        return mContext;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        mAdCallbackListener = listener;
    }

    public void closeAd(AdType adType) {
        // Does nothing before init.
        if (mAdAdapter != null) {
            mAdAdapter.closeAd(adType);
        }
    }

    /**
     * A back press first hides a native ad that is showing in the game's view.
     *
     * @return true when the back press was used for that
     */
    public boolean onBackPressed() {
        if (mNativeShowing && mAdAdapter != null) {
            // Cleared before hiding, so the next back press goes to the game.
            mNativeShowing = false;
            mAdAdapter.hideNativeAd();
            return true;
        }
        return false;
    }

    public boolean showAdTip() {
        return ZeusConfig.getInstance().getBoolean("show_ad_tip");
    }

    public int getNoAdAmount() {
        return RemoteConfig.getInstance().getInt("no_ad_amount");
    }

    public int getPayAmount() {
        return ZeusSDK.getInstance().getPayAmount();
    }

    /**
     * Every channel callback arrives here through ChannelCallbackHelper.
     */
    @Override
    public void onAdCallback(AdType adType, AdCallbackType callbackType, String eventType) {
        // State is updated before the game's listener runs, so an onBackPressed call made from it
        // sees the new value.
        if (adType == AdType.NATIVE && callbackType == AdCallbackType.SHOW_AD) {
            mNativeShowing = true;
        } else if (adType == AdType.NATIVE && callbackType == AdCallbackType.CLOSE_AD) {
            mNativeShowing = false;
        }
        if (mAdCallbackListener != null) {
            mAdCallbackListener.onAdCallback(adType, callbackType, eventType);
        } else {
            // Without a listener the callback is only logged and then dropped.
            LogUtils.w(TAG, "[ad callback listener is null] " + adType + "," + callbackType);
        }
    }
}
