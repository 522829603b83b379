/*
 * Reads per-channel ad settings from the ad section of SdkConfig's settings, and posts work to the
 * main thread. Each getter walks settings, then the ad object, then the object named after the
 * channel enum, then one string key, and a missing level at any step yields null rather than an
 * exception. Settings are looked up again on every call, with nothing cached, so changes to them
 * show up in the next read.
 */
package com.zeus.sdk.ad.tool;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;

/**
 * 广告设置（设置文件的 ad 节）与主线程投递
 */
public final class PluginTools {

    private PluginTools() {
    }

    private static JSONObject getAdSettings() {
        JSONObject ad = SdkConfig.getSettings().getJSONObject("ad");
        // A missing ad section becomes an empty object, so the lookups below chain without null
        // checks.
        return ad != null ? ad : new JSONObject();
    }

    private static String getString(AdChannel channel, String key) {
        // Example: VIVO_AD with key splashId reads ad.VIVO_AD.splashId; a null channel throws
        // here.
        JSONObject channelSettings = getAdSettings().getJSONObject(channel.name());
        return channelSettings != null ? channelSettings.getString(key) : null;
    }

    public static String getAppId(AdChannel channel) {
        return getString(channel, "appId");
    }

    public static String getSplashId(AdChannel channel) {
        return getString(channel, "splashId");
    }

    public static String getSplashTitle(AdChannel channel) {
        return getString(channel, "splashTitle");
    }

    public static String getSplashDesc(AdChannel channel) {
        return getString(channel, "splashDesc");
    }

    public static String getBannerId(AdChannel channel) {
        return getString(channel, "bannerId");
    }

    public static String getNativeId(AdChannel channel) {
        return getString(channel, "nativeId");
    }

    public static String getInterstitialId(AdChannel channel) {
        return getString(channel, "interstitialId");
    }

    public static String getInterstitialVideoId(AdChannel channel) {
        return getString(channel, "interstitialVideoId");
    }

    public static String getVideoId(AdChannel channel) {
        return getString(channel, "videoId");
    }

    public static String getAdSdkVersion(AdChannel channel) {
        return getString(channel, "sdkVersion");
    }

    /**
     * True when the settings' nativeTypes list names this type, i.e. its native kind is tried first.
     */
    public static boolean isNative(AdType adType) {
        JSONArray nativeTypes = getAdSettings().getJSONArray("nativeTypes");
        // Example: nativeTypes of ["BANNER"] makes isNative(BANNER) true and
        // isNative(INTERSTITIAL) false; names must match the enum exactly, case included.
        return nativeTypes != null && nativeTypes.contains(adType.name());
    }

    public static boolean adGuideSwitch() {
        // fastjson's getBooleanValue gives false when the key is missing.
        return getAdSettings().getBooleanValue("adGuideSwitch");
    }

    public static void post(Runnable runnable) {
        post(runnable, 0);
    }

    public static void post(Runnable runnable, long delayMs) {
        // A delay of 0 still queues the task, so it runs after the current main-thread work rather
        // than inline.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}
