/*
 * Robolectric tests that start the game with TestSupport.startGame and then send
 * JniProxy.onGameRequest numbers as the native engine would. They check what reached the engine
 * through TestSupport.engineMessages, which dialogs were shown, or which activity was started
 * next. Request 10 is checked for the start-up console lines, 4 for rename input, 1 for the rating
 * page and 0 for exit. Each test builds its own activity, and the rename test clears the logged
 * messages between its two requests.
 */
package com.welsatec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.mingya.speedrider.R;
import com.mingya.speedrider.TestSupport;
import com.welsatec.util.JniProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RacerTest {

    /**
     * Runs pending main-looper tasks, so posted work and dialogs take effect before anything is
     * asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the prompt dialog exists, then types into its field and presses the positive
     * button; idling after lets the result reach the engine.
     */
    private static void confirmInput(String text) {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void gameStartSendsFlagsChannelAndVersion() {
        TestSupport.startGame();
        JniProxy.onGameRequest(10);
        List<String> messages = TestSupport.engineMessages();
        assertTrue(messages.contains("OnConsole GameTest=off"));
        assertTrue(messages.contains("OnConsole Publish_channel=vivo"));
        assertTrue(messages.contains("OnConsole VersionCode=1.0.10"));
    }

    @Test
    public void renameSendsConfirmedTextWithItsLengthAndDropsEmptyText() {
        TestSupport.startGame();
        JniProxy.onGameRequest(4);
        // Example: "  Rider " is trimmed to "Rider", and its length 5 follows the text.
        confirmInput("  Rider ");
        assertTrue(TestSupport.engineMessages().contains("OnInputText Rider 5"));

        // Clearing stops the first rename's message from satisfying the second check.
        TestSupport.clearEngineMessages();
        JniProxy.onGameRequest(4);
        // Text that trims to empty sends no OnInputText at all.
        confirmInput("   ");
        assertFalse(TestSupport.engineMessages().stream().anyMatch(m -> m.startsWith("OnInputText")));
    }

    @Test
    public void rateOpensTheStorePage() {
        GameActivity activity = TestSupport.startGame().get();
        JniProxy.onGameRequest(1);
        assertEquals("market://details?id=com.mingya.speedrider",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void twoExitRequestsWithinASecondExitOnce() {
        TestSupport.startGame();
        // A baseline count, since start-up may already have shown dialogs.
        int shown = ShadowDialog.getShownDialogs().size();
        JniProxy.onGameRequest(0);
        JniProxy.onGameRequest(0);
        idle();
        // Two back-to-back exit requests add exactly one dialog, so the second is ignored.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
