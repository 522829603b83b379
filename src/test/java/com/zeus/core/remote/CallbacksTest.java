/*
 * Feeds each server-answer callback the same five raw answers and checks what reaches the wrapped
 * listener: 'ok <value>' on success or '<code> <message>' on failure. There are two answer sets,
 * one in the success/message shape and one in the code/msg shape, and each callback's expected
 * strings follow their order. Codes and messages differ from callback to callback, so each mapping
 * is pinned separately.
 */
package com.zeus.core.remote;

import static org.junit.Assert.*;

import android.os.Looper;

import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

/** Answers to: success, success with empty data, success false, null, unparsable ('*': prefix). */
@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {

    private static final String DATA = "{\"isok\":true,\"age\":20}";

    /**
     * The order is fixed: full data, empty-string data, refusal, null, and text that is not JSON.
     */
    private static final String[] SUCCESS_SHAPE = {"{\"success\":true,\"message\":\"m\",\"data\":" + DATA + "}",
            "{\"success\":true,\"message\":\"m\",\"data\":\"\"}", "{\"success\":false,\"message\":\"no\"}", null, "{bad"};

    private static final String[] CODE_SHAPE = {"{\"code\":1,\"msg\":\"m\",\"data\":" + DATA + "}",
            "{\"code\":1,\"msg\":\"m\",\"data\":\"\"}", "{\"code\":0,\"msg\":\"no\"}", null, "{bad"};

    /** The last answer, and whether it came on the main thread. */
    static final class Recorder implements RequestCallback, Callback<Object> {
        /**
         * volatile because answers may be recorded on another thread while the test thread polls
         * this field.
         */
        volatile String out;
        /**
         * Not volatile; it is read only after out is seen non-null, and record writes it before
         * out.
         */
        boolean onMain;

        @Override
        public void onSuccess(String response) {
            record("ok " + response);
        }

        @Override
        public void onSuccess(Object result) {
            record("ok " + result);
        }

        @Override
        public void onFailed(int code, String message) {
            record(code + " " + message);
        }

        private void record(String answer) {
            // Written before out, so a reader that sees out also sees this flag.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            out = answer;
        }
    }

    /**
     * make wraps a fresh Recorder in the callback under test, and expected[i] pairs with
     * responses[i]. A trailing '*' makes the check a prefix match for answers whose tail varies.
     */
    private static void check(Function<Recorder, RequestCallback> make, String[] responses, String... expected) {
        for (int i = 0; i < responses.length; i++) {
            Recorder recorder = new Recorder();
            make.apply(recorder).onSuccess(responses[i]);
            String want = expected[i];
            if (want.endsWith("*")) {
                assertTrue(i + ": " + recorder.out, recorder.out.startsWith(want.substring(0, want.length() - 1)));
            } else {
                assertEquals(want, recorder.out);
            }
        }
    }

    @Test
    public void successShapeCallbacks() {
        // Login turns data into a UserInfo, checked by class-name prefix; empty data and
        // unparsable text both give 202.
        check(LoginCallback::new, SUCCESS_SHAPE, "ok com.zeus.core.internal.user.model.UserInfo*", "202 *", "205 no",
                "205 response is null.", "202 *");
        check(DataStringCallback::new, SUCCESS_SHAPE, "ok " + DATA, "ok ", "-3 no", "-2 response is null.", "-3 *");
        check(DataCallback::new, SUCCESS_SHAPE, "ok " + DATA, "-2 data is null.", "-2 no", "-2 response is null.",
                "-1 data error.");
        // MessageCallback answers with the message even when data is empty, and gives -3 for null
        // where most others give -2.
        check(MessageCallback::new, SUCCESS_SHAPE, "ok m", "ok m", "-2 no", "-3 response is null.", "-3 data error.");
        check(MessageResultCallback::new, SUCCESS_SHAPE, "ok m", "ok m", "-2 no", "-2 response is null.",
                "-1 data error.");
    }

    @Test
    public void userDataCallbacks() {
        check(CertificationCallback::new, SUCCESS_SHAPE, "ok 20", "-2 data is null", "-2 no", "-2 response is null.",
                "-1 data error.");
        check(PortraitCallback::new, SUCCESS_SHAPE, "ok " + DATA, "-3 data is null.", "-2 request failed.",
                "-3 response is null.", "-3 *");
        Recorder refused = new Recorder();
        // Data with isok false fails even though success is true.
        new CertificationCallback(refused).onSuccess("{\"success\":true,\"data\":{\"isok\":false,\"age\":20}}");
        assertEquals("-2 certification failed", refused.out);
    }

    @Test
    public void codeShapeCallbacks() {
        // PayOrderCallback passes the whole raw response through, not just its data.
        check(PayOrderCallback::new, CODE_SHAPE, "ok " + CODE_SHAPE[0], "ok " + CODE_SHAPE[1], "-2 request failed.",
                "-3 response is null.", "-3 *");
        check(CashOutCallback::new, CODE_SHAPE, "ok " + DATA, "ok ", "-2 no", "-3 response is null.", "-3 *");
        // CashOutHistoryCallback reports the server's own code, 1 or 0, instead of a fixed failure
        // code.
        check(CashOutHistoryCallback::new, CODE_SHAPE, "ok " + DATA, "1 data is null", "0 no",
                "-3 response is null.", "-3 *");
    }
}
