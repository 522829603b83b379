/*
 * Ad formats that adapters load, show, close and report.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告类型
 */
public enum AdType {
    SPLASH,
    BANNER,
    INTERSTITIAL,
    NATIVE,
    VIDEO,
    NATIVE_BANNER,
    NATIVE_INTERSTITIAL,
    INTERSTITIAL_VIDEO
}
