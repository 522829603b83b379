// Stand-in for the vivo ad SDK's splash ad: loadAd() answers on the main thread (see PlainAd) with the
// plain ad view showing the app title and description, for the host to put up. It closes itself after
// five seconds, or at once on its close (skip) button.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlainAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd extends PlainAd {

    private static final long SHOW_TIME_MS = 5000;

    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params.getPositionId());
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        request();
    }

    @Override
    protected void onLoaded() {
        listener.onAdReady(createAdView(params.getAppTitle() + "\n" + params.getAppDesc()));
        handler.postDelayed(this::onClose, SHOW_TIME_MS);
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
