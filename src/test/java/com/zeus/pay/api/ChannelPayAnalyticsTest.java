package com.zeus.pay.api;

import static org.junit.Assert.assertTrue;

import com.mingya.speedrider.TestSupport;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.welsatec.util.JniProxy;
import com.zeus.core.ZeusSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelPayAnalyticsTest {

    private static boolean logged(String tag, String regex) {
        // String.matches needs the whole message to match, so each pattern must cover the full
        // line.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.matches(regex));
    }

    @Test
    public void failedPurchaseReachesChannelEventAndReyun() {
        TestSupport.startGame();
        assertTrue(logged("Reyun", "onLogin " + ZeusSDK.getInstance().getUserId()));
        // Set before the purchase starts, so that purchase gets the failed result.
        VivoUnionSDK.setPayResultForTest(VivoConstants.PAYMENT_RESULT_CODE_FAILED);
        JniProxy.onStartIap(2);
        assertTrue(TestSupport.waitFor(() -> logged("UMeng",
                "onEventValue Channel_Pay_Analytics \\{PayEvent=vivo_vivo_channelPayFailed_2_18\\.0} 18")));
        assertTrue(logged("Reyun", "onStartPay \\w+ vivo CNY 18\\.0"));
    }
}
