/*
 * Checks that the analytics wrapper passes lifecycle and event calls on to UMeng, as seen in the
 * messages it logs under the "UMeng" tag, which Robolectric's log shadow collects. The second test
 * clears the wrapper's static singleton by reflection so it starts unprepared. It then takes the
 * "umeng" entry out of the SDK settings to show that nothing is logged while that entry is absent,
 * and puts it back in a finally block so later calls see it again.
 */
package com.zeus.analytics.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mingya.speedrider.TestSupport;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UMengAnalyticsTest {

    /**
     * Keeps only the message text, in logged order, so the tests can compare plain string lists.
     */
    private static List<String> log() {
        return ShadowLog.getLogsForTag("UMeng").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void gameResumeAndPauseReachUMeng() {
        TestSupport.startGame().pause();
        assertTrue(log().containsAll(Arrays.asList("onResume GameActivity", "onPause GameActivity")));
    }

    @Test
    public void tracksOnlyAfterPreInitFoundPluginAndInitsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(context);
        Field instance = UMengAnalytics.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field cleared, getInstance builds a new object, so preInit state left by
        // earlier tests cannot leak in.
        instance.set(null, null);
        UMengAnalytics umeng = UMengAnalytics.getInstance();
        JSONObject analytics = SdkConfig.getSettings().getJSONObject("analytics");
        Object params = analytics.remove("umeng");
        try {
            umeng.preInit(context);
            umeng.init(context);
            umeng.trackEventName("before");
        } finally {
            analytics.put("umeng", params);
        }
        assertEquals(Collections.emptyList(), log());
        umeng.preInit(context);
        // The event is tracked between preInit and init and still reaches the log, and the
        // expected list shows init logged once despite two calls.
        umeng.trackEvent("start", Collections.singletonMap("k", "v"));
        umeng.init(context);
        umeng.init(context);
        assertEquals(Arrays.asList("preInit 5f8a0c1d80455950e4a8b2c3 vivo", "getAnalyticsChannel",
                "onEvent start {k=v}", "init 5f8a0c1d80455950e4a8b2c3 vivo"), log());
    }
}
