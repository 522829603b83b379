/*
 * Robolectric tests of the user center dialog, opened over the game that TestSupport starts.
 * text() reads a row, and clickLink() fires the first clickable span of a row and returns the next
 * intent the activity started. shownPage() follows a policy link and reads the URL loaded in the
 * web view of the newest dialog. Together they check the rows filled from config, the contact
 * intents, the policy pages and the close button.
 */
package com.zeus.core.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.mingya.speedrider.R;
import com.mingya.speedrider.TestSupport;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterDialogTest {

    private Activity activity;
    private UserCenterDialog dialog;

    @Before
    public void showDialog() {
        activity = TestSupport.startGame().get();
        // The dialog is built only once this config value has arrived, since the expected row
        // texts come from config; asserting the wait makes a timeout fail here rather than in a
        // text check.
        assertTrue(TestSupport.waitFor(() -> ZeusConfig.getInstance().getString("kefuqq") != null));
        dialog = new UserCenterDialog(activity, true);
        dialog.show();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent clickLink(int id) {
        TextView view = dialog.findViewById(id);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
        // Gives null if the click started no activity; each call takes the intent off the shadow's
        // queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String shownPage(int id) {
        clickLink(id);
        // A policy link opens a further dialog rather than an activity, so the page is read from
        // the newest dialog.
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.zeus_dialog_default_web);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void showsTheRowsTheConfigTurnsOn() {
        assertEquals("QQ群：736281945", text(R.id.zeus_dialog_user_center_qq_group));
        assertEquals("客服QQ：2850713946", text(R.id.zeus_dialog_user_center_qq_kefu));
        assertEquals("id：" + ZeusSDK.getInstance().getUserId() + "(vivo)", text(R.id.zeus_dialog_user_center_id));
        assertEquals("ver：1.0.10", text(R.id.zeus_dialog_user_center_version));
    }

    @Test
    public void contactLinksStartTheirIntents() {
        assertTrue(clickLink(R.id.zeus_dialog_user_center_qq_group).getDataString()
                .startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=2850713946",
                clickLink(R.id.zeus_dialog_user_center_qq_kefu).getDataString());
        Intent dial = clickLink(R.id.zeus_dialog_user_center_phone_kefu);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:012345678901", dial.getDataString());
    }

    @Test
    public void policyLinksShowTheirPagesAndCloseDismisses() {
        assertEquals("http://localhost:18766/page/protocol", shownPage(R.id.zeus_dialog_user_center_policy_user));
        assertEquals("http://localhost:18766/page/privacy", shownPage(R.id.zeus_dialog_user_center_policy));
        dialog.findViewById(R.id.zeus_dialog_user_center_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
