/*
 * Drives the platform layer as the game engine does, by calling JniProxy entry points with request
 * codes and reading the messages that TestSupport records as sent back to the engine. The tests
 * cover purchase results, order completion and the running paid total, config-driven switches, and
 * pages opened as activity starts. They also cover play-time accounting across resume and pause,
 * where time is simulated by advancing the Robolectric main looper clock.
 */
package com.zeus.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mingya.speedrider.TestSupport;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.welsatec.game.GameActivity;
import com.welsatec.util.JniProxy;
import com.zeus.core.ZeusSDK;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZeusPlatformTest {

    private static boolean engineGets(String message) {
        // Engine messages arrive asynchronously, so this polls until the message appears or
        // waitFor returns false.
        return TestSupport.waitFor(() -> TestSupport.engineMessages().contains(message));
    }

    private static long count(String message) {
        // Counts exact matches only, so longer messages that start with the same text are not
        // counted.
        return TestSupport.engineMessages().stream().filter(message::equals).count();
    }

    private static String nextStarted(ActivityController<GameActivity> game) {
        // Pages opened by the game show up as the data URI of the next activity started from it.
        return shadowOf(game.get()).getNextStartedActivity().getDataString();
    }

    @Test
    public void unpaidPurchaseAnswersFailure() {
        TestSupport.startGame();
        // No pay result is set on the test SDK here, so the purchase is not paid and the answer
        // carries the same id 2 with result 8.
        JniProxy.onStartIap(2);
        assertTrue(engineGets("OnIapResult 2 8"));
    }

    @Test
    public void paidPurchaseAnswersSuccessCompletesOrderAndCountsAmount() {
        TestSupport.startGame();
        VivoUnionSDK.setPayResultForTest(VivoConstants.PAYMENT_RESULT_CODE_SUCCESS);
        JniProxy.onStartIap(1);
        assertTrue(engineGets("OnIapResult 1 7"));
        // Order completion is reported in the background, and its success is visible only as a log
        // line under the ZeusPlatform class tag.
        assertTrue(TestSupport.waitFor(() -> ShadowLog.getLogsForTag(ZeusPlatform.class.getName()).stream()
                .anyMatch(l -> l.msg.startsWith("[report order complete success]"))));
        final List<List<PayOrderInfo>> answers = new ArrayList<>();
        ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> payOrderInfos) {
                answers.add(payOrderInfos);
            }

            @Override
            public void onQueryFailed(int code, String message) {
            }
        });
        assertTrue(TestSupport.waitFor(() -> !answers.isEmpty()));
        // After completion is reported, the pay order query answers with an empty list.
        assertTrue(answers.get(0).isEmpty());
        JniProxy.onGameRequest(29);
        // The paid purchase is counted into the total the engine reads back.
        assertTrue(engineGets("OnConsole COST_TOTAL=600"));
    }

    @Test
    public void gameStartAndAdCostFollowTheConfig() {
        TestSupport.startGame();
        // The requests are sent only after config values are in use, so the switches reflect
        // server data.
        assertTrue(TestSupport.waitFor(() -> ZeusConfig.getInstance().getString("pay_estimate") != null));
        JniProxy.onGameRequest(10);
        JniProxy.onGameRequest(28);
        assertTrue(engineGets("OnConsole GameIAP=on"));
        assertTrue(engineGets("OnConsole LittleGame=off"));
        assertTrue(engineGets("OnConsole DISABLE_AD_COST=1800"));
    }

    @Test
    public void marketOpensStorePageAndRewardsOnceAfterResume() {
        ActivityController<GameActivity> game = TestSupport.startGame();
        JniProxy.onGameRequest(9);
        assertEquals("market://details?id=com.mingya.speedrider", nextStarted(game));
        // Opening the page alone sends no reward.
        assertEquals(0, count("OnConsole Market="));
        // The reward follows the first resume after the page opened, and a second pause/resume
        // cycle does not repeat it.
        game.pause().resume().pause().resume();
        assertEquals(1, count("OnConsole Market="));
    }

    @Test
    public void moreGamesOpensItsPage() {
        ActivityController<GameActivity> game = TestSupport.startGame();
        JniProxy.onGameRequest(2);
        assertEquals("http://localhost:18766/page/moregames", nextStarted(game));
    }

    @Test
    public void playTimeGrowsOnlyBetweenResumeAndPause() {
        ActivityController<GameActivity> game = TestSupport.startGame();
        long start = ZeusSDK.getInstance().getPlayDuration();
        // Five simulated seconds pass while the activity is resumed, so they count as play time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        game.pause();
        long played = ZeusSDK.getInstance().getPlayDuration() - start;
        assertTrue(played >= 5000);
        // Seven seconds pass while paused, and the resume-then-pause adds no clock time, so the
        // total must stay equal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        game.resume().pause();
        assertEquals(played, ZeusSDK.getInstance().getPlayDuration() - start);
    }
}
