package com.zeus.sdk;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.PluginTools;

/**
 * 应用入口：启动 vivo 广告 SDK
 */
public class VivoAdApplication extends Application {

    /**
     * The app id the vivo ad SDK was started with; VivoAd reports "appId is null." while it is empty.
     */
    public static String sInitAppId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Config is set up first, and the app id for the ad SDK is read only after that.
        SdkConfig.init(this);
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        VivoAdManager.getInstance().init(this, appId);
        // Set only after init returns, so it stays null if init throws.
        sInitAppId = appId;
    }
}
