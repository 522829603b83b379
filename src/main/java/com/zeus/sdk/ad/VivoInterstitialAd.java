/*
 * Plain interstitial that reuses the whole flow of VivoInterstitialVideoAd under its own type; the
 * constructor only passes the Activity and placement id on.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

/**
 * Vivo插屏广告：与插屏视频广告使用同一个 SDK 插屏，加载、展示、点击奖励的流程相同
 */
public class VivoInterstitialAd extends VivoInterstitialVideoAd {

    public VivoInterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }
}
