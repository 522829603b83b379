// Stand-in for the vivo ad SDK's rewarded video ad: loadAd() answers on the main thread (see PlainAd),
// showAd() puts the plain ad up in a full-screen Dialog as a video that ends 15 seconds later; its close
// button closes it at any time.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlainAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd extends PlainAd {

    private static final long VIDEO_LENGTH_MS = 15000;

    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params.getPositionId());
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    public void showAd(Activity host) {
        showDialog(host, "激励视频广告");
        listener.onAdShow();
        handler.postDelayed(listener::onRewardVerify, VIDEO_LENGTH_MS);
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
        handler.removeCallbacksAndMessages(null);
        listener.onAdClose();
    }
}
