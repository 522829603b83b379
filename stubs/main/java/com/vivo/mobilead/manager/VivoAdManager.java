// Stand-in for the vivo ad SDK's start-up (com.vivo.mobilead.manager.VivoAdManager), which registers the
// app's media id with vivo's ad service. It keeps the app id; the stand-in ads answer a load with an error
// until it is set.
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private String appId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
