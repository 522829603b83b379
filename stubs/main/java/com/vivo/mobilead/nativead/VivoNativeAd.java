// Stand-in for the vivo ad SDK's native ad loader: loadAd() answers on the main thread (see PlainAd) with
// one plain NativeResponse, an icon-with-text ad unless a test picked another material for the next load.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.PlainAd;

import java.util.Collections;

public class VivoNativeAd extends PlainAd {

    private static final int MODE_ICON = 3;

    private static int sNextMaterialMode = MODE_ICON;

    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params.positionId);
        this.listener = listener;
    }

    /**
     * Test hook: the material of the next ad served (2 large image, 4 video, 3 icon with text); 0 makes
     * the next load answer that there is no ad. Later loads serve icon-with-text ads again.
     */
    public static void setNextAdForTest(int materialMode) {
        sNextMaterialMode = materialMode;
    }

    public void loadAd() {
        request();
    }

    @Override
    protected void onLoaded() {
        int materialMode = sNextMaterialMode;
        sNextMaterialMode = MODE_ICON;
        if (materialMode == 0) {
            listener.onNoAD(new AdError(40003, "no ad"));
        } else {
            listener.onADLoaded(Collections.singletonList(new NativeResponse(activity, materialMode, listener)));
        }
    }

    @Override
    protected void onError(int code, String msg) {
        listener.onNoAD(new AdError(code, msg));
    }
}
