/*
 * Shows that init first answers from the copies kept in ZeusCache under the fetcher's two keys,
 * one for key-value data and one for condition items. The server's later answer then replaces both
 * the values in use and those kept copies.
 */
package com.zeus.config.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.mingya.speedrider.TestSupport;
import com.zeus.config.RemoteConfig;
import com.zeus.core.cache.ZeusCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteFetcherTest {

    @Test
    public void serverDataReplacesTheKeptCopyOnTheNextStart() {
        TestSupport.startGame();
        RemoteConfig config = RemoteConfig.getInstance();
        ZeusCache cache = ZeusCache.getInstance();
        // Small planted copies that differ from the server's data make it clear which source each
        // read below comes from.
        cache.putString(RemoteFetcher.KEY_VALUE_CACHE, "{kefuqq:'1'}");
        cache.putString(RemoteFetcher.CONDITION_CACHE, "[{key:'pay_estimate',defaultValue:'false'}]");

        // The next start answers at once from the kept copy ...
        config.init(RuntimeEnvironment.getApplication());
        assertEquals("1", config.getString("kefuqq"));
        assertEquals("false", config.getString("pay_estimate"));
        // showMarket is in neither kept copy, so it reads null until the server answers.
        assertNull(config.getString("showMarket"));

        // ... and the server's answer replaces both the values in use and the kept copy.
        assertTrue(TestSupport.waitFor(() -> "true".equals(config.getString("pay_estimate"))
                && "2850713946".equals(config.getString("kefuqq"))));
        assertEquals("true", config.getString("showMarket"));
        assertEquals("2850713946", JSON.parseObject(cache.getString(RemoteFetcher.KEY_VALUE_CACHE)).getString("kefuqq"));
        assertTrue(cache.getString(RemoteFetcher.CONDITION_CACHE).contains("showMarket"));
    }
}
