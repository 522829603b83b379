// Stand-in for the vivo ad SDK's interstitial ad: load() answers on the main thread (see PlainAd),
// showAd() puts the plain ad up in a full-screen Dialog; its face is the ad click, its close button closes it.
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.PlainAd;

public class VivoInterstitialAd extends PlainAd {

    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        super(activity, params.positionId);
        this.listener = listener;
    }

    public void load() {
        request();
    }

    public void showAd() {
        showDialog(activity, "插屏广告");
        listener.onAdShow();
    }

    @Override
    protected void onLoaded() {
        listener.onAdReady();
    }

    @Override
    protected void onError(int code, String msg) {
        listener.onAdFailed(new VivoAdError(code, msg));
    }

    @Override
    protected void onClick() {
        listener.onAdClick();
    }

    @Override
    protected void onClose() {
        listener.onAdClosed();
    }
}
