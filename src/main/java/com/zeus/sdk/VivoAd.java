/*
 * Connects the plugin's ad interface to the vivo ad classes and keeps one cached ad object for
 * each format: splash, banner, native banner, interstitial, native interstitial, interstitial
 * video, video and native. Most formats follow the same path. A has-method reports whether the
 * cached ad is ready; if the instance is missing or the configured position id has changed, it
 * posts a create-and-preload step and answers false. A show-method runs a create-method that
 * checks the app id, position id, activity and permission, reports any failure through
 * ChannelCallbackHelper, and then reuses or builds the ad before loading or showing it.
 * mActivityHashValue records the activity that owns each cached ad, so a request from another
 * activity, closeAd or onActivityDestroy destroys that ad.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.VivoBannerAd;
import com.zeus.sdk.ad.VivoBaseInterstitialAd;
import com.zeus.sdk.ad.VivoInterstitialAd;
import com.zeus.sdk.ad.VivoInterstitialVideoAd;
import com.zeus.sdk.ad.VivoNativeAd;
import com.zeus.sdk.ad.VivoNativeBannerAd;
import com.zeus.sdk.ad.VivoNativeInterstitialAd;
import com.zeus.sdk.ad.VivoSplashAd;
import com.zeus.sdk.ad.VivoVideoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Vivo广告对接层
 */
public class VivoAd extends IAdAdapter {

    public static final String TAG = VivoAd.class.getName();


    private VivoSplashAd mSplashAd;
	private VivoBannerAd mBannerAd;
	private VivoNativeBannerAd mNativeBannerAd;

    /**
     * Declared with the base type so the general interstitial (a VivoInterstitialAd) and the
     * native one (a VivoNativeInterstitialAd) share the same readiness, load and destroy calls.
     */
    private VivoBaseInterstitialAd mInterstitialAd;
	private VivoBaseInterstitialAd mNativeInterstitialAd;

    private VivoNativeAd mNativeAd;
    private VivoInterstitialVideoAd mInterstitialVideoAd;
    private VivoVideoAd mVideoAd;


    /**
     * Maps each ad type to the hashCode of the activity its cached ad was built for.
     * Create-methods compare against it to decide whether to rebuild the ad, and onActivityDestroy
     * compares against it to decide what to close. The close-methods remove the entries, so a
     * missing key means no ad of that type is bound to an activity.
     */
    private Map<AdType, Integer> mActivityHashValue = new HashMap<>();

   /**
    * Apart from the splash id, each of these ids holds the last non-empty position id read from
    * configuration. A later empty configured id keeps the stored id, and a different non-empty id
    * replaces it and destroys the matching cached ad.
    */
   private String mSplashPosId;
    private String mBannerPosId;
    /**
     * Shared by native banner, native interstitial and native ad. Whichever create-method first
     * sees a new configured native id stores it and destroys only its own cached instance; the
     * other two then find the id unchanged.
     */
    private String mNativePosId;

    private String mInterstitialPosId;
    private String mInterstitialVideoPosId;
    private String mVideoPosId;


	/**
	 * Read from configuration on each splash request; both must be non-empty or the splash fails
	 * before any ad object is made.
	 */
	private String mSplashAdTitle;
	private String mSplashAdDesc;
    /**
     * Filled by setNativeAdSize and passed to VivoNativeAd.show; both stay 0 until that method is
     * called.
     */
    private int mNativeAdWidth;
    private int mNativeAdHeight;

    /**
     * The activity argument is not stored; each show call supplies its own activity.
     */
    public VivoAd(Activity activity) {
    }

    @Override
    public void init() {
        // Logs the plugin version and the ad SDK version reported by PluginTools for the vivo
        // channel.
        LogUtils.i(TAG, "[vivo ad plugin init] version=v1.19.0");
        LogUtils.i(TAG, "[vivo ad sdk init] version=" + PluginTools.getAdSdkVersion(AdChannel.VIVO_AD));
    }

    @Override
    public void dispatchTouchEvent(final MotionEvent ev) {
    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.VIVO_AD;
    }

    @Override
    public void showSplashAd(final Activity activity, Class<Activity> cls, final ViewGroup container,
                             int logoId, String name, final ISplashAdListener listener) {
        // Splash failures go to the caller's listener rather than ChannelCallbackHelper. With a
        // null listener, a failed check returns silently.
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            if (listener != null) {
                listener.onAdFailed("appId is null.");
            }
            return;
        }

        // Unlike the other formats, the splash id is overwritten on every call. An empty
        // configured id therefore fails here even if an earlier call had a valid one.
        mSplashPosId = PluginTools.getSplashId(AdChannel.VIVO_AD);
        if (TextUtils.isEmpty(mSplashPosId)) {
            if (listener != null) {
                listener.onAdFailed("splash posId is null.");
            }
            return;
        }

		mSplashAdTitle = PluginTools.getSplashTitle(AdChannel.VIVO_AD);
		mSplashAdDesc = PluginTools.getSplashDesc(AdChannel.VIVO_AD);
        if (TextUtils.isEmpty(mSplashAdTitle) || TextUtils.isEmpty(mSplashAdDesc)) {
            if (listener != null) {
                listener.onAdFailed("splash ad title or desc is null.");
            }
            return;
        }

        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("activity is null.");
            }
            return;
        }

        if (container == null) {
            if (listener != null) {
                listener.onAdFailed("splash container is null.");
            }
            return;
        }

        if (!checkAdPermission(activity)) {
            if (listener != null) {
                listener.onAdFailed("no permission.");
            }
            return;
        }

        // Any previous splash is destroyed first so that only one splash holds the container. The
        // constructor receives the listener and no separate load or show call is made here, so the
        // new object's own code drives the ad from construction.
        closeSplashAd();
        mSplashAd = new VivoSplashAd(activity, container, mSplashPosId, mSplashAdTitle, mSplashAdDesc, name, listener);
    }

	/**
	 * 展示banner广告
	 *
	 * @param activity    展示banner广告的Activity
	 * @param container   包含BannerView的容器
	 */
	@Override
	public void showBannerAd(final Activity activity, final ViewGroup container, final String name, final boolean isExecuteShow) {

		// The configured native flag picks which banner kind is tried first, and the other kind is
		// tried only if the first returns false. For example, with isNative true and no native
		// position id configured, showVivoNativeBannerAd reports 1303 and returns false, and
		// showGeneralBannerAd then runs.
		boolean isNative = PluginTools.isNative(AdType.NATIVE_BANNER);
		if (isNative) {
			boolean isSuccess = showVivoNativeBannerAd(activity, container, name, isExecuteShow);
			if (!isSuccess) {
				showGeneralBannerAd(activity, container, name, isExecuteShow);
			}
		} else {
			boolean isSuccess = showGeneralBannerAd(activity, container, name, isExecuteShow);
			if (!isSuccess) {
				showVivoNativeBannerAd(activity, container, name, isExecuteShow);
			}
		}
	}

	/**
	 * Returns false only when a pre-check fails, each failure reported with an error callback. It
	 * returns true as soon as show() has been called, so a later load failure does not trigger the
	 * native fallback.
	 */
	public boolean showGeneralBannerAd(final Activity activity, final ViewGroup container, final String name, final boolean isExecuteShow) {

        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
            //appId不一致时不做处理
        }

        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1303,
                    "appId is null.",
                    AdType.BANNER,
                    name, isExecuteShow);
            return false;
        }

        // Worked case: stored id "A" with configured "B" destroys the cached banner and stores
        // "B". Configured "" keeps "A", and configured "A" changes nothing.
        String posId = PluginTools.getBannerId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mBannerPosId)) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
            mBannerPosId = posId;
        }
        if (TextUtils.isEmpty(mBannerPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1303,
                    "banner posId is null.",
                    AdType.BANNER,
                    name, isExecuteShow);
            return false;
        }

		// The position id is resolved before the container and activity checks. A call that later
		// fails on a null container has still recorded a new id and destroyed the old banner.
		if (container == null) {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
					AdCallbackType.ERROR_AD,
					1304,
					"banner container is null.",
					AdType.BANNER,
					name, isExecuteShow);
			return false;
		}


		if (activity == null) {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
					AdCallbackType.ERROR_AD,
					1301,
					"activity is null.",
					AdType.BANNER,
					name, isExecuteShow);
			return false;
		}

        // The general banner is never reused: any existing one is destroyed before the permission
        // check, so each successful call builds a fresh VivoBannerAd.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }

        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1302,
                    "no permission.",
                    AdType.BANNER,
                    name, isExecuteShow);
            return false;
        }


        // Records the owning activity so onActivityDestroy can close this banner when that
        // activity goes away.
        mActivityHashValue.put(AdType.BANNER, activity.hashCode());
        mBannerAd = new VivoBannerAd(activity, mBannerPosId, container);
        mBannerAd.setParams(name, isExecuteShow);
        mBannerAd.show();

        return true;
    }

	/**
	 * Same pre-checks and error codes as the general banner, reported under NATIVE_BANNER. Unlike
	 * the general banner, the cached instance is kept across calls from the same activity.
	 */
	public boolean showVivoNativeBannerAd(final Activity activity, final ViewGroup container, final String name, final boolean isExecuteShow) {

        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
            //appId不一致时不做处理
        }

        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1303,
                    "appId is null.",
                    AdType.NATIVE_BANNER,
                    name, isExecuteShow);
            return false;
        }

		// Reads the shared native id, so a change already picked up by the native interstitial or
		// native ad is not seen as a change here.
		String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId)) {
			if (mNativeBannerAd != null) {
				mNativeBannerAd.destroyAd();
				mNativeBannerAd = null;
			}
            mNativePosId = posId;
        }
        if (TextUtils.isEmpty(mNativePosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1303,
                    "native banner posId is null.",
                    AdType.NATIVE_BANNER,
                    name, isExecuteShow);
            return false;
        }

		if (container == null) {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
					AdCallbackType.ERROR_AD,
					1304,
					"native banner container is null.",
					AdType.NATIVE_BANNER,
					name, isExecuteShow);
			return false;
		}

		if (activity == null) {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
					AdCallbackType.ERROR_AD,
					1301,
					"activity is null.",
					AdType.NATIVE_BANNER,
					name, isExecuteShow);
			return false;
		}

        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1302,
                    "no permission.",
					AdType.NATIVE_BANNER,
                    name, isExecuteShow);
            return false;
        }

        // The stored Integer is unboxed against the int hashCode, so this is a numeric comparison.
        // For example, a cached ad built for activity hash 111 and now requested from 222 is
        // destroyed. A first request (no entry) or a repeat from 111 keeps it.
        if (mActivityHashValue.get(AdType.NATIVE_BANNER) != null && mActivityHashValue.get(AdType.NATIVE_BANNER) != activity.hashCode()) {
			if (mNativeBannerAd != null) {
				mNativeBannerAd.destroyAd();
				mNativeBannerAd = null;
			}

        }
        mActivityHashValue.put(AdType.NATIVE_BANNER, activity.hashCode());

		// Parameters are set only when the instance is built. A reused native banner keeps the
		// name and isExecuteShow of the call that created it.
		if (mNativeBannerAd == null) {
			mNativeBannerAd = new VivoNativeBannerAd(activity, mNativePosId);
			mNativeBannerAd.setParams(name, isExecuteShow);
		}

		// The adapter is handed in so that its general banner is shown in the container when no
		// native ad comes.
		mNativeBannerAd.show(container, this);
		return true;
	}

    /**
     * Readiness is queried only when an instance exists and the configured id is unchanged.
     * Otherwise creation is posted and false is returned at once, so the first query after a
     * change always answers false.
     */
    @Override
    public boolean hasInterstitialVideoAd(final Activity activity, final String name) {

        String posId = PluginTools.getInterstitialVideoId(AdChannel.VIVO_AD);
        if (mInterstitialVideoAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mInterstitialVideoPosId))) {
            // The posted creation passes isExecuteShow false, so its error callbacks are marked as
            // not coming from a show request. It then preloads with loadAd(true).
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (createInterstitialVideoAd(activity, name, false)) {
                        mInterstitialVideoAd.loadAd(true);
                    }
                }
            });
            return false;
        }

        return mInterstitialVideoAd.hasInterstitialAd();
    }

    @Override
    public void showInterstitialVideoAd(final Activity activity, final String name, final boolean isExecuteShow) {

        // Unlike the preload path, this calls loadAd() with no argument after creation.
        if (createInterstitialVideoAd(activity, name, isExecuteShow)) {
            mInterstitialVideoAd.setParams(name, isExecuteShow);
            mInterstitialVideoAd.loadAd();
        }
    }

    /**
     * Builds or reuses the interstitial video ad. Checks run in order: app id, position id,
     * activity, permission. Error codes follow the pattern 1403 for id problems, 1401 for a null
     * activity and 1402 for permission. Returns true with mInterstitialVideoAd non-null and its
     * parameters set.
     */
    private boolean createInterstitialVideoAd(final Activity activity, final String name, final boolean isExecuteShow) {

        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
            //appId不一致时不做处理
        }

        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1403,
                    "appId is null.",
                    AdType.INTERSTITIAL_VIDEO,
                    name, isExecuteShow);
            return false;
        }

        String posId = PluginTools.getInterstitialVideoId(AdChannel.VIVO_AD);
		// A new non-empty id replaces the old one and drops the instance built for it, and the
		// next steps rebuild it under the new id.
		if (!TextUtils.isEmpty(posId) && !posId.equals(mInterstitialVideoPosId)) {
            if (mInterstitialVideoAd != null) {
                mInterstitialVideoAd.destroyAd();
                mInterstitialVideoAd = null;
			}
            mInterstitialVideoPosId = posId;
		}
        if (TextUtils.isEmpty(mInterstitialVideoPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1403,
                    "interstitial video posId is null.",
                    AdType.INTERSTITIAL_VIDEO,
                    name, isExecuteShow);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1401,
                    "activity is null.",
                    AdType.INTERSTITIAL_VIDEO,
                    name, isExecuteShow);
            return false;
        }
        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1402,
                    "no permission.",
                    AdType.INTERSTITIAL_VIDEO,
                    name, isExecuteShow);
            return false;
        }

        // A request from a different activity than the one recorded destroys the cached ad so it
        // is rebuilt for the new activity.
        if (mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO) != null && mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO) != activity.hashCode()) {
			if (mInterstitialVideoAd != null) {
				mInterstitialVideoAd.destroyAd();
				mInterstitialVideoAd = null;
			}
        }
        mActivityHashValue.put(AdType.INTERSTITIAL_VIDEO, activity.hashCode());

        // An existing instance is reused, but unlike the native banner its parameters are
        // refreshed on every call.
        if (mInterstitialVideoAd == null) {
            mInterstitialVideoAd = new VivoInterstitialVideoAd(activity, mInterstitialVideoPosId);
        }
        mInterstitialVideoAd.setParams(name, isExecuteShow);
        return true;
    }

    @Override
    public boolean hasInterstitialAd(final Activity activity, final String name) {

        // Both checks run before they are combined, so each kind gets its preload posted when
        // needed. Writing the calls inside a || would skip the native check whenever the general
        // one answered true.
        boolean isGeneralInterstitial = hasGeneralInterstitialAd(activity, name);
        boolean isNativeInterstitial = hasNativeInterstitialAd(activity, name);
		return isGeneralInterstitial || isNativeInterstitial;
    }

    @Override
    public void showInterstitialAd(final Activity activity, final String name, final boolean isExecuteShow) {
        // The result is ignored; the call is made so a missing or stale general interstitial gets
        // its creation and preload posted.
        hasGeneralInterstitialAd(activity, name);
        final boolean hasNativeInterstitial = hasNativeInterstitialAd(activity, name);

        // The choice is made after a delay of 300 passed to PluginTools.post. The native
        // interstitial is shown only if it is configured as native and was already ready when this
        // method was called; every other case falls back to the general interstitial.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (PluginTools.isNative(AdType.NATIVE_INTERSTITIAL) && hasNativeInterstitial) {
                    showNativeInterstitialAd(activity, name, isExecuteShow);
                } else {
                    showGeneralInterstitialAd(activity, name, isExecuteShow);
                }
            }
		}, 300);
    }

	/**
	 * Same shape as hasInterstitialVideoAd, using the interstitial position id and
	 * mInterstitialPosId.
	 */
	private boolean hasGeneralInterstitialAd(final Activity activity, final String name) {

		String posId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
		if (mInterstitialAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mInterstitialPosId))) {
			PluginTools.post(new Runnable() {
				@Override
				public void run() {
					if (createGeneralInterstitialAd(activity, name, false)) {
						mInterstitialAd.loadAd(true);
					}
				}
			});
			return false;
		}

		return mInterstitialAd.hasInterstitialAd();
	}

	/**
	 * Mirrors createInterstitialVideoAd for the general interstitial, reporting under
	 * AdType.INTERSTITIAL and recording the owner under INTERSTITIAL.
	 */
	private boolean createGeneralInterstitialAd(final Activity activity, final String name, final boolean isExecuteShow) {

        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
            //appId不一致时不做处理
        }

        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1403,
                    "appId is null.",
                    AdType.INTERSTITIAL,
                    name, isExecuteShow);
            return false;
        }

        String posId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mInterstitialPosId)) {
			if (mInterstitialAd != null) {
				mInterstitialAd.destroyAd();
				mInterstitialAd = null;
			}
            mInterstitialPosId = posId;
        }
        if (TextUtils.isEmpty(mInterstitialPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1403,
                    "interstitial posId is null.",
                    AdType.INTERSTITIAL,
                    name, isExecuteShow);
            return false;
        }

		if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1401,
                    "activity is null.",
					AdType.INTERSTITIAL,
                    name, isExecuteShow);
			return false;
		}

        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1402,
                    "no permission.",
					AdType.INTERSTITIAL,
                    name, isExecuteShow);
            return false;
        }

        if (mActivityHashValue.get(AdType.INTERSTITIAL) != null && mActivityHashValue.get(AdType.INTERSTITIAL) != activity.hashCode()) {
			if (mInterstitialAd != null) {
				mInterstitialAd.destroyAd();
				mInterstitialAd = null;
			}
        }
        mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());

        if (mInterstitialAd == null) {
            mInterstitialAd = new VivoInterstitialAd(activity, mInterstitialPosId);
        }
        mInterstitialAd.setParams(name, isExecuteShow);
        return true;
    }

	/**
	 * Creation sets the parameters and this sets them again before calling loadAd() with no
	 * argument.
	 */
	private void showGeneralInterstitialAd(final Activity activity, final String name, final boolean isExecuteShow){
		if (createGeneralInterstitialAd(activity, name, isExecuteShow)) {
			mInterstitialAd.setParams(name, isExecuteShow);
			mInterstitialAd.loadAd();

		}
	}

	/**
	 * Compares against the shared mNativePosId, so an id change already recorded by another native
	 * format is not detected here.
	 */
	private boolean hasNativeInterstitialAd(final Activity activity, final String name) {

		String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
		if (mNativeInterstitialAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId))) {
			PluginTools.post(new Runnable() {
				@Override
				public void run() {
					if (createNativeInterstitialAd(activity, name, false)) {
						mNativeInterstitialAd.loadAd(true);
					}
				}
			});
			return false;
		}

		return mNativeInterstitialAd.hasInterstitialAd();
	}

	/**
	 * Builds or reuses the native interstitial from the shared native id. Error callbacks are
	 * reported under AdType.INTERSTITIAL, while the owning activity is recorded under
	 * NATIVE_INTERSTITIAL.
	 */
	private boolean createNativeInterstitialAd(final Activity activity, final String name, final boolean isExecuteShow) {

        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
            //appId不一致时不做处理
        }

        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1403,
                    "appId is null.",
                    AdType.INTERSTITIAL,
                    name, isExecuteShow);
            return false;
        }

        String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId)) {
			if (mNativeInterstitialAd != null) {
				mNativeInterstitialAd.destroyAd();
				mNativeInterstitialAd = null;
			}
            mNativePosId = posId;
        }
        if (TextUtils.isEmpty(mNativePosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1403,
                    "native interstitial posId is null.",
                    AdType.INTERSTITIAL,
                    name, isExecuteShow);
            return false;
        }

		if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1401,
                    "activity is null.",
					AdType.INTERSTITIAL,
                    name, isExecuteShow);
			return false;
		}

        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1402,
                    "not permission.",
					AdType.INTERSTITIAL,
                    name, isExecuteShow);
            return false;
        }

        if (mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != null && mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != activity.hashCode()) {
			if (mNativeInterstitialAd != null) {
				mNativeInterstitialAd.destroyAd();
				mNativeInterstitialAd = null;
			}
        }
		mActivityHashValue.put(AdType.NATIVE_INTERSTITIAL, activity.hashCode());

		if (mNativeInterstitialAd == null) {
			mNativeInterstitialAd = new VivoNativeInterstitialAd(activity, mNativePosId);
		}
		mNativeInterstitialAd.setParams(name, isExecuteShow);
		return true;
    }

	/**
	 * The show path passes false to loadAd, while the preload in hasNativeInterstitialAd passes
	 * true.
	 */
	private void showNativeInterstitialAd(final Activity activity, final String name, final boolean isExecuteShow) {
		if (createNativeInterstitialAd(activity, name, isExecuteShow)) {
			mNativeInterstitialAd.setParams(name, isExecuteShow);
			mNativeInterstitialAd.loadAd(false);
		}
	}


    /**
     * Unlike the other has-methods, the posted step only calls createVideoAd. That method loads
     * only when it builds a new instance, so an existing but unready video is not reloaded here.
     */
    @Override
    public boolean hasVideoAd(final Activity activity, final String name) {
        String posId = PluginTools.getVideoId(AdChannel.VIVO_AD);
        if (mVideoAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mVideoPosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    createVideoAd(activity, name, false);
                }
            });

            return false;
        }

        return mVideoAd.hasVideoAd();
    }

    /**
     * Same pre-check order as the other formats, with 1602 for id and permission problems and 1601
     * for a null activity. A newly built video ad is loaded immediately, and a reused one is
     * returned as it is.
     */
    private boolean createVideoAd(final Activity activity, final String name, final boolean isExecuteShow) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
            //appId不一致时不做处理
        }

        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1602,
                    "appId is null.",
                    AdType.VIDEO,
                    name, isExecuteShow);
            return false;
        }

		String posId = PluginTools.getVideoId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mVideoPosId)) {
			LogUtils.d(TAG, "new's id.");
			if (mVideoAd != null) {
				mVideoAd.destroyAd();
				mVideoAd = null;
			}
            mVideoPosId = posId;
        }
        if (TextUtils.isEmpty(mVideoPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1602,
                    "video posId is null.",
                    AdType.VIDEO,
                    name, isExecuteShow);
            return false;
        }

		if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1601,
                    "activity is null.",
					AdType.VIDEO,
                    name, isExecuteShow);
			return false;
		}

        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1602,
                    "not permission.",
                    AdType.VIDEO,
                    name, isExecuteShow);
            return false;
        }

		// The hash codes are logged before comparing. cacheHashCode is null when no video ad is
		// bound to an activity.
		int hashCode = activity.hashCode();
		Integer cacheHashCode = mActivityHashValue.get(AdType.VIDEO);
		LogUtils.d(TAG, "hashCode=" + hashCode);
		LogUtils.d(TAG, "cacheHashCode=" + cacheHashCode);

		// Integer compared with int unboxes, so this compares values. A null entry, as after
		// closeVideoAd, skips the destroy.
		if (cacheHashCode != null && cacheHashCode != hashCode) {
			LogUtils.d(TAG, "new's activity.");
			if (mVideoAd != null) {
				mVideoAd.destroyAd();
				mVideoAd = null;
			}
        }
		mActivityHashValue.put(AdType.VIDEO, hashCode);

        // Loading happens only on construction. Parameters are set here for a new instance, and
        // showVideoAd sets them again for each show.
        if (mVideoAd == null) {
            mVideoAd = new VivoVideoAd(activity,  mVideoPosId);
            mVideoAd.setParams(name, isExecuteShow);
            mVideoAd.loadAd();
        }
        return true;
    }

    @Override
    public void showVideoAd(final Activity activity, final ViewGroup container, final String name, final boolean isExecuteShow) {
        // The container parameter is not used. The video is shown on the activity after creation
        // or reuse.
        if (createVideoAd(activity, name, isExecuteShow)) {
            mVideoAd.setParams(name, isExecuteShow);
            mVideoAd.show(activity);
        }
    }

    @Override
    public void setNativeAdSize(int width, int height) {
        // Only stored here. The values are read when showNativeAd passes them to
        // VivoNativeAd.show.
        mNativeAdWidth = width;
        mNativeAdHeight = height;
    }

    /**
     * Same pattern as the other has-methods. The posted creation loads with loadAd() once the
     * native ad is built or reused.
     */
    @Override
    public boolean hasNativeAd(final Activity activity, final String name) {

        String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (mNativeAd == null || (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
					if (createNativeAd(activity, name, false)) {
						mNativeAd.loadAd();
					}
                }
            });

            return false;
        }

        return mNativeAd.hasNativeAd();
    }

    /**
     * Reports with codes 1502 (app id, permission), 1504 (position id) and 1501 (null activity)
     * under AdType.NATIVE, and records the owning activity under NATIVE.
     */
    private boolean createNativeAd(final Activity activity, final String name, final boolean isExecuteShow) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
            //appId不一致时不做处理
        }

        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1502,
                    "appId is null.",
                    AdType.NATIVE,
                    name, isExecuteShow);

            return false;
        }

		String posId = PluginTools.getNativeId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(posId) && !posId.equals(mNativePosId)) {
			if (mNativeAd != null) {
				mNativeAd.destroyAd();
				mNativeAd = null;
			}
            mNativePosId = posId;
        }
        // mNativePosId is only ever assigned a non-empty value, so it is either null or non-empty,
        // and this null check has the same effect as an empty check.
        if (mNativePosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1504,
                    "native posId is null.",
                    AdType.NATIVE,
                    name, isExecuteShow);
            return false;
        }

		if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1501,
                    "activity is null.",
                    AdType.NATIVE,
                    name, isExecuteShow);
			return false;
		}

        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1502,
                    "not permission.",
                    AdType.NATIVE,
                    name, isExecuteShow);

            return false;
        }

        if (mActivityHashValue.get(AdType.NATIVE) != null && mActivityHashValue.get(AdType.NATIVE) != activity.hashCode()) {
			if (mNativeAd != null) {
				mNativeAd.destroyAd();
				mNativeAd = null;
			}
        }
        mActivityHashValue.put(AdType.NATIVE, activity.hashCode());

        if (mNativeAd == null) {
            mNativeAd = new VivoNativeAd(activity, mNativePosId);
        }
        mNativeAd.setParams(name, isExecuteShow);
        return true;
    }

    /**
     * Order matters: permission is checked first, then a null container is reported to the
     * listener rather than through ChannelCallbackHelper. Only with a container is the native ad
     * created and shown at the stored size.
     */
    @Override
    public void showNativeAd(final Activity activity, final ViewGroup container, final String name, final boolean isExecuteShow, final INativeAdListener listener) {
        if (!checkAdPermission(activity)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD,
                    1502,
                    "not permission.",
					AdType.NATIVE,
                    name, isExecuteShow);
        } else if (container == null) {
            listener.onAdError(1502, "vivo don't support this ad type.");
        } else {
            if (createNativeAd(activity, name, isExecuteShow)) {
                mNativeAd.setParams(name, isExecuteShow);
                mNativeAd.show(container, listener, mNativeAdWidth,  mNativeAdHeight);
            }
        }
    }

    @Override
    public void hideNativeAd() {
        // Posted through PluginTools rather than run inline. The null check runs when the task
        // executes, so a close that happens before then leaves nothing to hide.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.hideNativeAd();
                }
            }
        });
    }

    @Override
    public void closeAd(AdType adType) {
        // A null type closes every format, including the interstitial video, which has no case in
        // the switch below.
        if (adType == null) {
            closeBannerAd();
            closeInterstitialAd();
            closeInterstitialVideoAd();
            closeSplashAd();
            closeNativeAd();
            closeVideoAd();
            return;
        }

        // Types without a case, such as INTERSTITIAL_VIDEO, NATIVE_BANNER and NATIVE_INTERSTITIAL,
        // reach default and close nothing. BANNER and INTERSTITIAL each close both their general
        // and native variants.
        switch (adType) {
            case SPLASH:
                closeSplashAd();
                break;
            case BANNER:
                closeBannerAd();
                break;
            case INTERSTITIAL:
                closeInterstitialAd();
                break;
            case NATIVE:
                closeNativeAd();
                break;
            case VIDEO:
				closeVideoAd();
                break;
            default:
                break;
        }
    }

    /**
     * Each close-method destroys the cached instance, nulls it and removes the owner entry, so the
     * next create-method builds a new ad without an activity comparison.
     */
    private void closeSplashAd() {
        if (mSplashAd != null) {
			mSplashAd.destroyAd();
			mSplashAd = null;
		}

        mActivityHashValue.remove(AdType.SPLASH);
    }

    /**
     * Closes both banner kinds and both owner entries together, so closing one banner kind always
     * closes the other as well.
     */
    private void closeBannerAd() {
		if (mBannerAd != null) {
			mBannerAd.destroyAd();
			mBannerAd = null;
        }
		if (mNativeBannerAd != null) {
			mNativeBannerAd.destroyAd();
			mNativeBannerAd = null;
		}
        mActivityHashValue.remove(AdType.BANNER);
		mActivityHashValue.remove(AdType.NATIVE_BANNER);
    }

    /**
     * Like closeBannerAd, this clears the general and native interstitials and both owner entries
     * in one step.
     */
    private void closeInterstitialAd() {
		if (mInterstitialAd != null) {
			mInterstitialAd.destroyAd();
			mInterstitialAd = null;
        }
		if (mNativeInterstitialAd != null) {
			mNativeInterstitialAd.destroyAd();
			mNativeInterstitialAd = null;
		}
        mActivityHashValue.remove(AdType.INTERSTITIAL);
		mActivityHashValue.remove(AdType.NATIVE_INTERSTITIAL);
    }

    private void closeInterstitialVideoAd() {
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.destroyAd();
            mInterstitialVideoAd = null;
        }

        mActivityHashValue.remove(AdType.INTERSTITIAL_VIDEO);
    }

    private void closeNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }

        mActivityHashValue.remove(AdType.NATIVE);
    }

    private void closeVideoAd() {
        if (mVideoAd != null) {
            mVideoAd.destroyAd();
            mVideoAd = null;
        }

        mActivityHashValue.remove(AdType.VIDEO);
    }

    /**
     * Every create and show path consults this gate before building an ad, and a false result ends
     * the path with a no-permission error for that format.
     */
    private boolean checkAdPermission(Activity activity) {
        return true;


    }

    /**
     * Compares the destroyed activity with each recorded owner and closes the matching format. Ads
     * bound to other activities stay cached. A null activity closes nothing.
     */
    @Override
    public void onActivityDestroy(Activity activity) {
		if (activity != null && mActivityHashValue.get(AdType.BANNER) != null) {
			if (activity.hashCode() == mActivityHashValue.get(AdType.BANNER)) {
				closeBannerAd();
			}
		}

		// If the BANNER check above already matched, closeBannerAd has removed this entry too, so
		// this check finds nothing and does not close twice.
		if (activity != null && mActivityHashValue.get(AdType.NATIVE_BANNER) != null) {
			if (activity.hashCode() == mActivityHashValue.get(AdType.NATIVE_BANNER)) {
				closeBannerAd();
			}
		}

		if (activity != null && mActivityHashValue.get(AdType.INTERSTITIAL) != null) {
			if (activity.hashCode() == mActivityHashValue.get(AdType.INTERSTITIAL)) {
				closeInterstitialAd();
			}
		}

		// After a match on INTERSTITIAL, closeInterstitialAd has already removed this key, so this
		// branch runs only when the native interstitial alone belongs to the destroyed activity.
		if (activity != null && mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != null) {
			if (activity.hashCode() == mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL)) {
				closeInterstitialAd();
			}
		}

		if (activity != null && mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO) != null) {
			if (activity.hashCode() == mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO)) {
				closeInterstitialVideoAd();
			}
		}

		// Video and native ads are checked separately because each records its owner under its own
		// key and has its own close-method.
		if (activity != null && mActivityHashValue.get(AdType.VIDEO) != null) {
			if (activity.hashCode() == mActivityHashValue.get(AdType.VIDEO)) {
				closeVideoAd();
			}
		}

		if (activity != null && mActivityHashValue.get(AdType.NATIVE) != null) {
			if (activity.hashCode() == mActivityHashValue.get(AdType.NATIVE)) {
				closeNativeAd();
			}
		}
    }

}
