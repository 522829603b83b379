/*
 * Tests of how the ad layer and the game engine talk, on a game started by TestSupport, using the
 * adapter AresAdSdk holds and VivoAdTest's looper and dialog helpers. A watched video's reward
 * reaches the engine as a console message. Engine request 26 closes a native ad, and request 0
 * hides one without a new dialog or the activity finishing.
 */
package com.zeus.sdk.ad;

import static com.zeus.sdk.VivoAdTest.idle;
import static com.zeus.sdk.VivoAdTest.shownDialog;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.mingya.speedrider.TestSupport;
import com.welsatec.util.JniProxy;
import com.zeus.sdk.ad.plugin.IAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AresAdSdkTest {

    @Test
    public void watchedVideoRewardReachesEngine() {
        Activity game = TestSupport.startGame().get();
        // Cleared so the check below sees only messages from this test.
        TestSupport.clearEngineMessages();
        AresAdSdk.getInstance().mAdAdapter.showVideoAd(game, null, "revive", true);
        // 16000 ms lets the video run before the close, unlike the early close in VivoAdTest that
        // fails the reward.
        idle(16000);
        shownDialog().getChildAt(1).performClick();
        assertTrue(TestSupport.engineMessages().contains("OnConsole Video=revive"));
    }

    @Test
    public void engineClosesNativeAndBackPressHidesIt() {
        Activity game = TestSupport.startGame().get();
        IAdAdapter ad = AresAdSdk.getInstance().mAdAdapter;
        FrameLayout box = new FrameLayout(game);
        ad.showNativeAd(game, box, "n", false, null);
        idle(0);
        assertEquals(1, box.getChildCount());
        JniProxy.onGameRequest(26);
        idle(0);
        assertEquals(0, box.getChildCount());

        ad.showNativeAd(game, box, "n", false, null);
        idle(0);
        Dialog before = ShadowDialog.getLatestDialog();
        JniProxy.onGameRequest(0);
        idle(0);
        assertEquals(0, box.getChildCount());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(game.isFinishing());
    }
}
