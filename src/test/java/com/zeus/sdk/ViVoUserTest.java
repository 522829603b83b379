/*
 * Robolectric tests of the vivo user channel on a game started by TestSupport: login at start-up,
 * the exit confirmation, which optional methods the user implementation reports as supported, and
 * the forum intent. click() presses one button of the newest alert dialog, runs the main looper so
 * posted work happens, and checks that the dialog has closed.
 */
package com.zeus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mingya.speedrider.TestSupport;
import com.welsatec.util.JniProxy;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.user.api.IUserImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViVoUserTest {

    @Test
    public void startUpLogsInThroughVivo() {
        TestSupport.startGame();
        assertNotNull(ZeusSDK.getInstance().getUserId());
        // Login success is logged with the ViVoSDK class name as its tag.
        assertTrue(ShadowLog.getLogsForTag(ViVoSDK.class.getName()).stream()
                .anyMatch(l -> l.msg.startsWith("[vivo login success]")));
    }

    @Test
    public void exitRequestConfirmsThenFinishes() {
        Activity activity = TestSupport.startGame().get();
        // Engine request 0 opens the exit confirmation; its negative button keeps the game
        // running, while the same dialog opened through exitGame() and confirmed finishes the
        // activity.
        JniProxy.onGameRequest(0);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        ZeusPlatform.getInstance().exitGame();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void supportsOnlyVivoMethods() {
        TestSupport.startGame();
        IUserImpl user = ZeusPlatform.getInstance().getUserImpl();
        assertTrue(user.isSupportMethod("exit"));
        assertTrue(user.isSupportMethod("userAuth"));
        assertTrue(user.isSupportMethod("gameLaunchPrivilege"));
        assertFalse(user.isSupportMethod("gameForum"));
        assertFalse(user.isSupportMethod("login"));
    }

    @Test
    public void gameForumOpensForum() {
        Activity activity = TestSupport.startGame().get();
        ZeusPlatform.getInstance().getUserImpl().gameForum();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected URL is read from the same settings, so the test follows whatever forum link
        // they hold.
        assertEquals(SdkConfig.getSettings().getJSONObject("urls").getString("forum"),
                intent.getDataString());
    }

    private static void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs work the click posted to the main looper before the dialog and activity are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
