/*
 * Robolectric tests of VivoAd, the vivo ad adapter, against the stub ad SDK. setUp() starts
 * AresAdSdk on a new activity and routes every ad callback into calls as "TYPE CALLBACK" text,
 * which the tests count or compare. The SDK settings are live JSON read through SdkConfig, so
 * tests remove a key or a native type, make one call and put it back at once; this drives the
 * error and fallback paths without leaking into later calls. Loads and timers run only when idle()
 * moves the main looper's clock.
 */
package com.zeus.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mingya.speedrider.R;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.VivoInterstitialVideoAd;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VivoAdTest {
    private final List<Object> calls = new ArrayList<>();
    private Activity act;
    private VivoAd ad;
    private FrameLayout box;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        AresAdSdk.getInstance().init(act);
        // The place argument is dropped; only the ad type and the callback name are kept.
        AresAdSdk.getInstance().setAdCallbackListener((type, callback, place) -> calls.add(type + " " + callback));
        ad = new VivoAd(act);
        box = new FrameLayout(act);
    }

    /** Runs the main looper, the clock moved on by ms. */
    public static void idle(long ms) {
        // idleFor moves the fake clock by ms and runs every task that falls due; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The ad view in the latest dialog; for the plain ad, child 0 is its face and child 1 its close button. */
    public static ViewGroup shownDialog() {
        // Child 0 of the content frame is the view the dialog was given.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static JSONObject vivo() {
        // Returns the live settings object, so the remove and put calls below change what the
        // adapter reads.
        return SdkConfig.getSettings().getJSONObject("ad").getJSONObject("VIVO_AD");
    }

    private static JSONArray nativeTypes() {
        return SdkConfig.getSettings().getJSONObject("ad").getJSONArray("nativeTypes");
    }

    private int count(String call) {
        return Collections.frequency(calls, call);
    }

    @Test
    public void splashShowsAndReportsEachMissingSetting() {
        List<String> got = new ArrayList<>();
        ISplashAdListener l = new ISplashAdListener() {
            public void onAdShow() { got.add("show"); }
            public void onAdClose() { got.add("close"); }
            public void onAdFailed(String message) { got.add(message); }
        };
        ad.showSplashAd(act, null, box, 0, "s", l);
        idle(0);
        assertEquals(1, box.getChildCount());
        // After 5000 ms the splash has removed itself and reported close.
        idle(5000);
        assertEquals(0, box.getChildCount());
        String appId = VivoAdApplication.sInitAppId;
        // The failures below are reported during the call itself: the setting is restored and no
        // looper runs before the list is checked.
        VivoAdApplication.sInitAppId = null;
        ad.showSplashAd(act, null, box, 0, "s", l);
        VivoAdApplication.sInitAppId = appId;
        // One key is missing at a time: splashId gives the posId message, splashDesc the
        // title-or-desc message.
        for (String key : new String[]{"splashId", "splashDesc"}) {
            Object value = vivo().remove(key);
            ad.showSplashAd(act, null, box, 0, "s", l);
            vivo().put(key, value);
        }
        ad.showSplashAd(act, null, null, 0, "s", l);
        assertEquals(Arrays.asList("show", "close", "appId is null.", "splash posId is null.",
                "splash ad title or desc is null.", "splash container is null."), got);
    }

    @Test
    public void bannerPrefersNativeFallsBackAndCloses() {
        ad.showBannerAd(act, box, "b", false);
        idle(0);
        assertTrue(box.getChildAt(0) instanceof VivoNativeAdContainer);
        // Makes the next native load fail, as the single NATIVE_BANNER ERROR_AD shows; the adapter
        // then falls back to a plain banner that replaces the native one, leaving one child.
        VivoNativeAd.setNextAdForTest(0);
        ad.showBannerAd(act, box, "b", false);
        idle(0);
        assertEquals(1, count("NATIVE_BANNER ERROR_AD"));
        assertEquals(1, box.getChildCount());
        assertFalse(box.getChildAt(0) instanceof VivoNativeAdContainer);
        ad.closeAd(AdType.BANNER);
        assertEquals(0, box.getChildCount());

        calls.clear();
        nativeTypes().remove("NATIVE_BANNER");
        ad.showBannerAd(act, box, "b", false);
        // Re-added before idle(), so the native or plain kind must be chosen when showBannerAd is
        // called.
        nativeTypes().add("NATIVE_BANNER");
        idle(0);
        assertEquals(Arrays.asList("BANNER REQUEST_AD", "BANNER READY_AD", "BANNER SHOW_AD"), calls);
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void interstitialPreloadsAndPicksKind() {
        // The first query finds no ad yet but starts a load, which idle(0) completes.
        assertFalse(ad.hasInterstitialAd(act, "i"));
        idle(0);
        assertTrue(ad.hasInterstitialAd(act, "i"));
        ad.showInterstitialAd(act, "i", false);
        idle(300);
        assertTrue(shownDialog() instanceof VivoNativeAdContainer);
        shownDialog().findViewById(R.id.ares_vivo_iv_native_ad_close2).performClick();
        idle(0);
        assertEquals(1, count("INTERSTITIAL CLOSE_AD"));

        nativeTypes().remove("NATIVE_INTERSTITIAL");
        ad.showInterstitialAd(act, "i", false);
        nativeTypes().add("NATIVE_INTERSTITIAL");
        idle(300);
        assertFalse(shownDialog() instanceof VivoNativeAdContainer);
        assertEquals(2, count("INTERSTITIAL SHOW_AD"));
    }

    @Test
    public void interstitialVideoRewardsOneClickElseFails() {
        ad.showInterstitialVideoAd(act, "iv", true);
        idle(0);
        ViewGroup shown = shownDialog();
        // Two clicks on the face and then the close button: one reward in total.
        shown.getChildAt(0).performClick();
        shown.getChildAt(0).performClick();
        shown.getChildAt(1).performClick();
        idle(2500);
        assertEquals(1, count("INTERSTITIAL ON_REWARD"));
        ad.showInterstitialVideoAd(act, "iv", true);
        idle(0);
        // Closed without a click on the face: reward failed, and the reward count stays at 1.
        shownDialog().getChildAt(1).performClick();
        idle(500);
        assertEquals(1, count("INTERSTITIAL ON_REWARD"));
        assertEquals(1, count("INTERSTITIAL ON_REWARD_FAILED"));

        // A cache load made while a show's load is pending does not stop the show.
        VivoInterstitialVideoAd pending = new VivoInterstitialVideoAd(act, "p");
        pending.loadAd();
        pending.loadAd(true);
        idle(0);
        assertEquals(3, count("INTERSTITIAL SHOW_AD"));
    }

    @Test
    public void videoClosedEarlyFailsReward() {
        ad.showVideoAd(act, null, "v", true);
        idle(0);
        // Closed straight away; 20000 ms later the last two callbacks are close, then reward
        // failed.
        shownDialog().getChildAt(1).performClick();
        idle(20000);
        assertEquals(Arrays.asList("VIDEO CLOSE_AD", "VIDEO ON_REWARD_FAILED"), calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void nativeLayoutByMaterialDataWithoutContainerAndHide() {
        List<Object> got = new ArrayList<>();
        INativeAdListener l = new INativeAdListener() {
            public void onAdShow(NativeAdData data) { got.add(data); }
            public void onAdError(int code, String message) { got.add(code); }
        };
        ad.showNativeAd(act, box, "n", false, l);
        // False right after the show call, before the looper has run its load.
        assertFalse(ad.hasNativeAd(act, "n"));
        idle(0);
        assertNotNull(box.getChildAt(0).findViewById(R.id.ares_vivo_tv_native_ad_title));
        assertEquals(1, count("NATIVE REQUEST_AD"));
        // Shown again in another container while still up in the first.
        ad.hasNativeAd(act, "n");
        idle(0);
        FrameLayout other = new FrameLayout(act);
        ad.showNativeAd(act, other, "n", false, l);
        // Showing in another container moves the ad: the first container is emptied.
        assertEquals(0, box.getChildCount());
        assertEquals(1, other.getChildCount());
        ad.hideNativeAd();
        // A second hide does nothing more: CLOSE_AD is reported once.
        ad.hideNativeAd();
        idle(0);
        assertEquals(0, box.getChildCount());
        assertEquals(1, count("NATIVE CLOSE_AD"));
        VivoNativeAd.setNextAdForTest(2);
        ad.showNativeAd(act, box, "n", false, l);
        idle(0);
        // With the next ad set up by 2, the large image view is shown.
        assertEquals(View.VISIBLE, box.getChildAt(0).findViewById(R.id.ares_vivo_iv_native_ad_img2).getVisibility());

        ad.showNativeAd(act, null, "n", false, l);
        // Fully qualified because the SDK stub's VivoNativeAd is imported under the same simple
        // name; with a null container this show delivers the ad data to the listener.
        new com.zeus.sdk.ad.VivoNativeAd(act, "p").show(null, l, 0, 0);
        idle(0);
        // The adapter call with a null container reported error 1502 first; the direct show then
        // delivered the ad data.
        assertEquals(1502, got.get(0));
        NativeAdData data = (NativeAdData) got.get(1);
        assertEquals("vivo 广告", data.getAdTitle());
        calls.clear();
        // SHOW_AD is reported when the game calls the data's onAdShow with its own view.
        data.getOnNativeAdListener().onAdShow(new View(act));
        assertEquals(Arrays.asList("NATIVE SHOW_AD"), calls);
    }

    @Test
    public void missingAppIdOrPosIdReportsDocumentedCode() {
        String appId = VivoAdApplication.sInitAppId;
        VivoAdApplication.sInitAppId = null;
        // Each call runs while one setting is missing and the setting is restored right after, so
        // the errors come during the call.
        ad.showBannerAd(act, box, "e", false);
        ad.showNativeAd(act, box, "e", false, null);
        VivoAdApplication.sInitAppId = appId;
        Object videoId = vivo().remove("videoId");
        ad.showVideoAd(act, null, "e", true);
        vivo().put("videoId", videoId);
        Object ivId = vivo().remove("interstitialVideoId");
        ad.showInterstitialVideoAd(act, "e", true);
        vivo().put("interstitialVideoId", ivId);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ChannelCallbackHelper.class.getName())) {
            log.append(item.msg).append('\n');
        }
        // The banner call yields two error lines, one for the native banner and one for the plain
        // banner; contains() leaves the order between lines unchecked.
        for (String s : new String[]{"1303,msg=appId is null.,adType=NATIVE_BANNER", "1303,msg=appId is null.,adType=BANNER",
                "1502,msg=appId is null.,adType=NATIVE", "1602,msg=video posId is null.,adType=VIDEO",
                "1403,msg=interstitial video posId is null.,adType=INTERSTITIAL_VIDEO"}) {
            assertTrue(s, log.toString().contains("code=" + s));
        }
    }

    @Test
    public void activityDestroyClosesOnlyItsAds() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout nativeBox = new FrameLayout(other);
        nativeTypes().remove("NATIVE_BANNER");
        ad.showBannerAd(act, box, "x", false);
        nativeTypes().add("NATIVE_BANNER");
        ad.showNativeAd(other, nativeBox, "x", false, null);
        idle(0);
        // Destroying the other activity removes only the native ad shown for it; the banner shown
        // for act stays until act is destroyed.
        ad.onActivityDestroy(other);
        assertEquals(1, box.getChildCount());
        assertEquals(0, nativeBox.getChildCount());
        ad.onActivityDestroy(act);
        assertEquals(0, box.getChildCount());
    }
}
