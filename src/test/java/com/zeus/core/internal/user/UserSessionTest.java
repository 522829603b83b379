/*
 * Checks the user session set up when the game starts: a numeric user id, a player group, a city
 * code loaded later, and a login retried when the network comes back. The second test runs
 * start-up by hand so it can first plant an entry list, stored base64-encoded in ZeusCache, whose
 * login URL the test server does not answer.
 */
package com.zeus.core.internal.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mingya.speedrider.TestSupport;
import com.welsatec.game.GameActivity;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.core.remote.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void startUpLogsInAndLoadsCityCode() {
        TestSupport.startGame();
        ZeusSDK sdk = ZeusSDK.getInstance();
        assertTrue(sdk.getUserId().matches("\\d+"));
        String group = sdk.getUserList();
        assertTrue(group.equals("new_player") || group.equals("old_player"));
        assertTrue(TestSupport.waitFor(() -> sdk.getCityCode() != null));
        // The test server's city code depends on the group, so each group has its own expected
        // code.
        assertEquals(group.equals("new_player") ? "110105" : "440305", sdk.getCityCode());
    }

    /** Start-up login fails on a stored login entry the server lacks; reconnecting logs in. */
    @Test
    public void reconnectLogsInWhenLoggedOut() {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(app);
        // The entry list is stored as base64 of its JSON under core_entry_data, the same form
        // HttpHelperTest plants.
        String closed = Base64.getEncoder().encodeToString(("[{\"key\":\"login\",\"version\":\"v2\",\"url\":\"http://"
                + SdkConfig.getApiHost() + "/closed\"}]").getBytes(StandardCharsets.UTF_8));
        ZeusCache.getInstance().putString("core_entry_data", closed);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Waits until the login attempt has ended and the planted entry list has been replaced, so
        // the failed try is over before the network changes.
        assertTrue(TestSupport.waitFor(() -> !UserSession.isLoggingIn()
                && !closed.equals(ZeusCache.getInstance().getString("core_entry_data"))));
        assertFalse(UserSession.isLogin());
        // Running init again has HttpHelper load the entry list that is now stored.
        HttpHelper.init(controller.get());

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A connectivity broadcast with no active network must not start a login.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSession.isLoggingIn());
        // Restoring the saved network and broadcasting again must lead to a completed login.
        shadowOf(manager).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TestSupport.waitFor(UserSession::isLogin));
    }
}
