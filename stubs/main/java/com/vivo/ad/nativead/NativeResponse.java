// Stand-in for the vivo ad SDK's native ad (NativeResponse): a plain ad whose images are the app's own
// icon. Material mode 2 is a large image, 4 a video, any other an icon with text. A click on a view it
// was registered on is the ad click.
package com.vivo.ad.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {

    private final NativeAdListener listener;
    private final int materialMode;
    private final String iconUrl;

    public NativeResponse(Activity activity, int materialMode, NativeAdListener listener) {
        this.listener = listener;
        this.materialMode = materialMode;
        this.iconUrl = "android.resource://" + activity.getPackageName() + "/" + activity.getApplicationInfo().icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdTag() {
        return "广告";
    }

    public List<String> getImgUrl() {
        List<String> urls = new ArrayList<>();
        if (materialMode == 2) {
            urls.add(iconUrl);
        }
        return urls;
    }

    public String getTitle() {
        return "vivo 广告";
    }

    public String getDesc() {
        return "一条普通的广告";
    }

    /** 1: image, 2: text with image. */
    public int getAdType() {
        return materialMode == 2 || materialMode == 4 ? 1 : 2;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public void registerView(VivoNativeAdContainer container, View clickView, View mediaView) {
        for (View view : new View[]{container, clickView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(this));
            }
        }
    }
}
