/*
 * Runs two server-backed jobs through the game's request path. One redeems a code in the dialog
 * that request 3 opens, and the other has an order created by upload reported when the game
 * starts. Results are read from the messages sent back to the engine and, for the refused
 * redemption, from the latest toast.
 */
package com.zeus.core.remote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.mingya.speedrider.R;
import com.mingya.speedrider.TestSupport;
import com.welsatec.util.JniProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @Test
    public void cdKeyExchangeAsPlayer() throws Exception {
        TestSupport.startGame();
        // Clears earlier messages so only this exchange's answers are matched.
        TestSupport.clearEngineMessages();
        AlertDialog dialog = exchange("RIDER2020");
        assertEquals(dialog.getContext().getString(R.string.exchange), shadowOf(dialog).getTitle().toString());
        assertTrue(TestSupport.waitFor(() -> TestSupport.engineMessages().contains("OnConsole ExchangeOK=金币x1000")));

        // The same code a second time must be refused, both in the engine message and in a toast.
        exchange("RIDER2020");
        assertTrue(TestSupport.waitFor(() -> TestSupport.engineMessages().contains("OnConsole ExchangeFailed=兑换码已被使用")));
        assertEquals("兑换失败：兑换码已被使用", ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog exchange(String key) {
        // Request 3 must be accepted and open the dialog, which is then taken as the latest alert.
        assertTrue(JniProxy.onGameRequest(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(key);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's posted work before the caller starts waiting on
        // the server.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void gameStartSendsPaidUnreportedOrder() {
        TestSupport.startGame();
        JSONObject order = new JSONObject();
        // nanoTime gives the order id a new value on each run.
        order.put("zeusOrderId", "Z" + System.nanoTime());
        order.put("productId", "3");
        order.put("productName", "大型尺子礼包");
        order.put("price", 3000);
        CallbacksTest.Recorder answer = new CallbacksTest.Recorder();
        // Uploading first creates the order on the server, so the game start that follows finds it
        // and reports product 3.
        RemoteApi.uploadPayOrder(order, answer);
        assertTrue(TestSupport.waitFor(() -> answer.out != null));
        assertTrue(answer.out, answer.out.startsWith("ok"));

        TestSupport.clearEngineMessages();
        JniProxy.onGameRequest(10);
        assertTrue(TestSupport.waitFor(() -> TestSupport.engineMessages().contains("OnConsole CheckPayOK=3")));
    }
}
