package com.mingya.speedrider;

import com.welsatec.util.JniProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the server stand-in, then the launcher Activity; once
 * start-up is done it sends the game-start request (10) as the native engine does and prints what
 * the engine received. Run: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void launch() {
        TestSupport.startGame();
        // 10 is the game-start request, as the native engine sends it.
        JniProxy.onGameRequest(10);
        // The result is not checked: after 10 seconds it prints whatever arrived.
        TestSupport.waitFor(() -> TestSupport.engineMessages().stream().anyMatch(m -> m.startsWith("OnConsole VersionCode")));
        System.out.println("The native engine received:");
        for (String message : TestSupport.engineMessages()) {
            System.out.println("  " + message);
        }
    }
}
