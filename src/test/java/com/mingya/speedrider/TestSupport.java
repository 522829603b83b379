package com.mingya.speedrider;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welsatec.game.GameActivity;
import com.welsatec.util.NativeCallbacks;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.internal.user.UserSession;
import com.zeus.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as its host does and plays the native engine's part in tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        StandInServer.ensureStarted();
    }

    /**
     * Starts the server stand-in and the launcher Activity, and waits until start-up is done: the
     * login and the remote config's condition data.
     */
    public static ActivityController<GameActivity> startGame() {
        startServer();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Start-up counts as done only when both the login and the pay_estimate config value are
        // present.
        if (!waitFor(() -> UserSession.isLogin() && ZeusConfig.getInstance().getString("pay_estimate") != null)) {
            throw new AssertionError("start-up login did not finish");
        }
        return controller;
    }

    /**
     * Runs the main looper until the condition holds; false after 10 seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // A 10-second wall-clock limit. A condition already true after the first idle returns at
        // once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs queued main-looper tasks, such as those from PluginTools.post, that the
            // condition may be waiting on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is treated like a timeout.
                return false;
            }
        }
    }

    /**
     * What the native engine received, one line per call, oldest first.
     */
    public static List<String> engineMessages() {
        List<String> messages = new ArrayList<>();
        // Engine messages are read back from the log under NativeCallbacks.TAG.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NativeCallbacks.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void clearEngineMessages() {
        // Clears the logs of every tag, not only the engine messages.
        ShadowLog.clear();
    }
}
