/*
 * Robolectric tests of ReyunAnalytics that read what it logs under the "Reyun" tag. setUp
 * initialises the SDK and nulls the private static instance field by reflection, so each test gets
 * a fresh object. One test checks that init is skipped when PublishChannelList names other
 * channels and runs only once when the list is absent. The other checks which platform and
 * position an ad event reports: extra values win when non-empty, base values come next, and
 * "unknown" is the last fallback. Only show and click events are logged.
 */
package com.zeus.analytics.reyun;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.config.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ReyunAnalyticsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(context);
        // Reset by reflection because getInstance would otherwise keep the previous test's
        // initialised object.
        Field instance = ReyunAnalytics.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static List<String> log() {
        return ShadowLog.getLogsForTag("Reyun").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static AdEvent ad(AdEvent.AdEventType type, String plat, String extraPlat, String pos, String extraPos) {
        AdEvent event = new AdEvent();
        event.setAdEvent(type);
        event.setAdPlatform(plat);
        event.setExtraAdPlat(extraPlat);
        event.setPosId(pos);
        event.setExtraAdPosId(extraPos);
        return event;
    }

    @Test
    public void initFollowsPublishChannelList() {
        JSONObject reyun = SdkConfig.getSettings().getJSONObject("analytics").getJSONObject("reyun");
        // Saved so finally can restore the shared settings object even if an init throws.
        Object channels = reyun.get("PublishChannelList");
        try {
            reyun.put("PublishChannelList", "oppo,huawei");
            ReyunAnalytics.getInstance().init(context);
            // With a list naming only those two channels, init logs nothing.
            assertEquals(Arrays.asList(), log());
            reyun.remove("PublishChannelList");
            ReyunAnalytics.getInstance().init(context);
            // A second init after the list is removed adds nothing; the expected log holds a
            // single init sequence.
            ReyunAnalytics.getInstance().init(context);
        } finally {
            reyun.put("PublishChannelList", channels);
        }
        // The three lines come from the first init after removal: the AppKey, the channel lookup
        // and the register call.
        assertEquals(Arrays.asList("init " + reyun.getString("AppKey"), "getAnalyticsChannel", "onRegister null"), log());
    }

    @Test
    public void adEventPrefersExtraThenFallsBackToUnknown() {
        ReyunAnalytics reyun = ReyunAnalytics.getInstance();
        reyun.init(context);
        // Clears init lines so only ad events are compared.
        ShadowLog.clear();
        // Both extras are set, so they win: logged as gdt x1.
        reyun.trackAdEvent(ad(AdEvent.AdEventType.SHOW, "vivo", "gdt", "p1", "x1"));
        // A null extra platform and an empty extra position fall back to vivo and p1.
        reyun.trackAdEvent(ad(AdEvent.AdEventType.CLICK, "vivo", null, "p1", ""));
        // Every value null or empty, so both fall back to "unknown".
        reyun.trackAdEvent(ad(AdEvent.AdEventType.SHOW, null, "", null, null));
        // A REQUEST event logs nothing, as the expected list below shows.
        reyun.trackAdEvent(ad(AdEvent.AdEventType.REQUEST, "vivo", null, "p1", null));
        assertEquals(Arrays.asList("onAdShow gdt x1", "onAdClick vivo p1", "onAdShow unknown unknown"), log());
    }
}
