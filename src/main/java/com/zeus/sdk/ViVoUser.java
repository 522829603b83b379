/*
 * Carries out user operations through the ViVoSDK singleton: login, forum and exit are passed
 * straight to it. isSupportMethod accepts only the three names listed in supportedMethods.
 */
package com.zeus.sdk;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.utils.StringUtils;
import com.zeus.user.api.IUserImpl;
import com.zeus.user.api.OnChannelLoginListener;

public class ViVoUser extends IUserImpl {

    private static final String TAG = ViVoUser.class.getName();

    private String[] supportedMethods =
            new String[]{"exit", "userAuth", "gameLaunchPrivilege"};

    /**
     * Callback setup runs once per instance, using whatever activity ZeusPlatform holds at
     * construction time.
     */
    public ViVoUser() {
        ViVoSDK.getInstance().initCallback(ZeusPlatform.getInstance().getActivity());
    }

    @Override
    public void login(OnChannelLoginListener callback) {
        ViVoSDK.getInstance().login(callback);
    }

    @Override
    public void gameForum() {
        ViVoSDK.getInstance().gameForum();
    }

    @Override
    public void exit() {
        ViVoSDK.getInstance().sdkExit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return StringUtils.contain(supportedMethods, methodName);
    }
}
