/*
 * Robolectric tests of the default dialog. click() builds one with confirm, cancel and close
 * buttons that share a single listener, shows it, clicks the button with the given view id and
 * returns the dialog so its showing state can be checked. The listener appends each button code it
 * receives to clicks, so each test makes two clicks and then checks both codes in the order made.
 */
package com.zeus.core.ui.dialog;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.mingya.speedrider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZeusDefaultDialogTest {

    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test.
     */
    private final List<Integer> clicks = new ArrayList<>();

    private ZeusDefaultDialog click(boolean confirmDismisses, int buttonId) {
        // A new activity and dialog per call, so the second click in a test never lands on a
        // dialog the first click already dismissed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
        ZeusDefaultDialog dialog = new ZeusDefaultDialog.Builder(activity)
                .setMessage("message")
                .setConfirmButton("ok", confirmDismisses, listener)
                .setCancelButton("cancel", listener)
                .setCloseButtonListener(listener)
                .isShowClose(true)
                .build();
        dialog.show();
        dialog.findViewById(buttonId).performClick();
        return dialog;
    }

    @Test
    public void confirmCallsPositiveAndDismissesOnlyWhenSet() {
        assertTrue(click(false, R.id.zeus_dialog_default_btn_confirm).isShowing());
        assertFalse(click(true, R.id.zeus_dialog_default_btn_confirm).isShowing());
        assertEquals(Arrays.asList(BUTTON_POSITIVE, BUTTON_POSITIVE), clicks);
    }

    @Test
    public void cancelAndCloseDismissAndCallNegative() {
        // Only the confirm button takes a dismiss flag, yet cancel and close both dismiss and both
        // report BUTTON_NEGATIVE.
        assertFalse(click(false, R.id.zeus_dialog_default_btn_cancel).isShowing());
        assertFalse(click(false, R.id.zeus_dialog_default_close).isShowing());
        assertEquals(Arrays.asList(BUTTON_NEGATIVE, BUTTON_NEGATIVE), clicks);
    }
}
