/*
 * Exercises the remote config reader: condition items chosen by channel and app version, fallback
 * to the key-value map, typed getters on well- and ill-typed strings, the state before any
 * condition data, and the whitelist override of boolean switches. Four of the five tests start the
 * game and wait until the server's values are in use. The reader is a shared singleton, so a
 * test's writes to keyValueCache stay visible until the @After hook runs init again and brings the
 * server's data back.
 */
package com.zeus.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mingya.speedrider.TestSupport;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.user.UserSession;
import com.zeus.core.internal.user.model.UserInfo;
import com.zeus.core.remote.HttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * This is the same singleton the SDK uses, so writing to its cache changes what the running
     * game reads.
     */
    private final RemoteConfig config = RemoteConfig.getInstance();
    /**
     * Set only by start(), so restore() re-inits only after a test actually joined the SDK.
     */
    private boolean started;

    /** The SDK joined, with the server's data in use. */
    private void start() {
        TestSupport.startGame();
        started = true;
        // Waits on both a condition-driven key and a key-value key, because seeing one in use does
        // not show the other is.
        assertTrue(TestSupport.waitFor(() -> "true".equals(config.getString("pay_estimate"))
                && config.getString("kefuqq") != null));
    }

    /** Puts the server's data back in use (from the kept copy) for later tests. */
    @After
    public void restore() {
        if (started) {
            config.init(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void conditionsOnChannelAndVersionPickTheirValues() {
        start();
        // The server's data: vivo_1001 and version 10 match, littlegame's channel list does not.
        assertTrue(config.getBoolean("pay_estimate"));
        assertTrue(config.getBoolean("showMarket"));
        assertFalse(config.getBoolean("littlegame"));

        // Trace: for k, the huawei_1 rule misses and app_version >= 9 hits with version 10, so 'b'
        // wins over the later vivo_1001 rule that gives 'c'. For none, 10 < 10 and vivo_1001 !=
        // vivo_1001 both miss, giving default 'd'. The bad item uses the unknown operator '?'.
        config.refreshConditions(JSON.parseArray("[{key:'k',defaultValue:'d',conditions:["
                + "{key:'channel',operator:'==',value:'huawei_1',result:'a'},"
                + "{key:'app_version',operator:'>=',value:'9',result:'b'},"
                + "{key:'channel',operator:'==',value:'vivo_1001',result:'c'}]},"
                + "{key:'none',defaultValue:'d',conditions:["
                + "{key:'app_version',operator:'<',value:'10',result:'x'},"
                + "{key:'channel',operator:'!=',value:'vivo_1001',result:'y'}]},"
                + "{key:'bad',conditions:[{key:'channel',operator:'?',value:'a',result:'z'}]}]", ConfigInfo.class));
        assertEquals("b", config.getString("k"));
        assertEquals("d", config.getString("none"));
        // Items not read are dropped; their keys fall back to the key-value data.
        config.keyValueCache.put("bad", "kv");
        assertEquals("kv", config.getString("bad"));
    }

    @Test
    public void keyWithoutConditionItemReadsKeyValues() {
        start();
        assertEquals("2850713946", config.getString("kefuqq"));
        assertEquals(1800, config.getInt("no_ad_amount"));
        // An empty string reads as null, the same as a key that is not there at all.
        config.keyValueCache.put("kefuqq", "");
        assertNull(config.getString("kefuqq"));
        assertNull(config.getString("absent"));
    }

    @Test
    public void typedReadsOfGoodAndIllTypedValues() {
        start();
        HashMap<String, String> values = new HashMap<>();
        values.put("b", "TRUE");
        values.put("i", "42");
        values.put("d", "2.5");
        values.put("s", "abc");
        // Replacing the whole map leaves only these four keys until restore() re-inits.
        config.keyValueCache = values;
        assertTrue(config.getBoolean("b"));
        assertFalse(config.getBoolean("s"));
        // Only boolean text reads true ('TRUE' does, so case is ignored); '42' and 'abc' give
        // false.
        assertFalse(config.getBoolean("i"));
        assertEquals(42, config.getInt("i"));
        // '2.5' gives 0 from getInt rather than 2, and each numeric getter returns zero for text
        // it cannot parse, while getDouble still accepts '42'.
        assertEquals(0, config.getInt("d"));
        assertEquals(42L, config.getLong("i"));
        assertEquals(0L, config.getLong("b"));
        assertEquals(2.5, config.getDouble("d"), 0);
        assertEquals(42.0, config.getDouble("i"), 0);
        assertEquals(0.0, config.getDouble("s"), 0);
        assertEquals(2.5f, config.getFloat("d"), 0);
        assertEquals(0f, config.getFloat("b"), 0);
        assertEquals("abc", config.getString("s"));
        assertArrayEquals("abc".getBytes(), config.getBytes("s"));
        assertNull(config.getBytes("absent"));
        assertFalse(config.getBoolean("absent"));
    }

    @Test
    public void everyReadIsNullBeforeTheFirstConditionData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZeusSDK.getInstance().init(context);
        HttpHelper.init(context);
        Constructor<RemoteConfig> constructor = RemoteConfig.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // A fresh instance made through the private constructor has no condition data yet, unlike
        // the shared singleton.
        RemoteConfig fresh = constructor.newInstance();
        fresh.keyValueCache = new HashMap<>();
        fresh.keyValueCache.put("kefuqq", "123");
        // Even with kefuqq in the key-value map, every read gives null or 0 until condition data
        // arrives.
        assertNull(fresh.getString("kefuqq"));
        assertEquals(0, fresh.getInt("kefuqq"));
        assertNull(fresh.getBytes("kefuqq"));

        // A server with no condition configs answers an empty list.
        new ConditionListener(fresh).onSuccess(new ArrayList<>());
        // An empty condition list still counts as the first data and opens reads of the key-value
        // map.
        assertEquals("123", fresh.getString("kefuqq"));
    }

    @Test
    public void whitelistTurnsOnEverySwitchButTheIndulgenceOnes() throws Exception {
        start();
        Field session = UserSession.class.getDeclaredField("userInfo");
        session.setAccessible(true);
        Object user = session.get(null);
        // Swaps in a user in the WhiteList group; the old static value goes back in finally so
        // later tests keep the logged-in user.
        session.set(null, UserInfo.fromJson(JSON.parseObject("{userId:'1',userList:'WhiteList'}")));
        try {
            config.keyValueCache.put("indulgence_pay_switch", "true");
            // littlegame is false from the server and absent has no value, yet both read true for
            // a whitelisted user.
            assertTrue(config.getBoolean("littlegame"));
            assertTrue(config.getBoolean("absent"));
            // indulgence_ switches keep their stored value: the time switch, with none stored,
            // stays false, and the pay switch set to 'true' reads true.
            assertFalse(config.getBoolean("indulgence_time_switch"));
            assertTrue(config.getBoolean("indulgence_pay_switch"));
        } finally {
            session.set(null, user);
        }
    }
}
