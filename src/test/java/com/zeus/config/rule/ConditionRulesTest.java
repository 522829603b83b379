/*
 * Tests single condition rules against a fixed context, and the parser that turns a ConfigInfo
 * into a RemoteConfigItem. The matches helper evaluates one rule whose result is 'hit' and asserts
 * that the returned value is 'hit' exactly when the rule matched and null otherwise, so each test
 * needs to check only the match flag. The parser test shows which item shapes are kept and which
 * make parse return null.
 */
package com.zeus.config.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.rule.evaluator.ConditionEvaluatorImpl;
import com.zeus.config.rule.model.ConditionContext;
import com.zeus.config.rule.model.ConditionResult;
import com.zeus.config.rule.model.ConditionRule;
import com.zeus.config.rule.model.ConfigKey;
import com.zeus.config.rule.model.RemoteConfigItem;
import com.zeus.config.rule.parser.ConfigParserImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionRulesTest {

    /**
     * The context holds an int version, a float amount and a string channel; user id and position
     * are not set, and the missing-key test relies on that.
     */
    private static boolean matches(String key, String operator, String value) {
        ConditionContext context = new ConditionContext();
        context.put(ConfigKey.APP_VERSION, 10);
        context.put(ConfigKey.PAY_AMOUNT, 6.5f);
        context.put(ConfigKey.CHANNEL, "vivo_1001");
        ConditionResult result = new ConditionEvaluatorImpl().evaluate(context, new ConditionRule(key, operator, value, "hit"));
        assertEquals(result.matched ? "hit" : null, result.value);
        return result.matched;
    }

    private static RemoteConfigItem parse(String json) {
        return new ConfigParserImpl().parse(JSON.parseObject(json, ConfigInfo.class));
    }

    @Test
    public void numbersCompareAsNumbers() {
        assertTrue(matches(ConfigKey.APP_VERSION, ">", "9"));
        assertFalse(matches(ConfigKey.APP_VERSION, "<", "9"));
        assertTrue(matches(ConfigKey.APP_VERSION, ">=", "10"));
        assertFalse(matches(ConfigKey.APP_VERSION, ">", "10"));
        // 10 == '10.0' holds because both sides are compared as numbers, not as text.
        assertTrue(matches(ConfigKey.APP_VERSION, "==", "10.0"));
        assertTrue(matches(ConfigKey.PAY_AMOUNT, "<=", "6.5"));
        assertTrue(matches(ConfigKey.PAY_AMOUNT, "<", "12"));
        // 6.5f != '6.50' is false because the two values are equal as numbers.
        assertFalse(matches(ConfigKey.PAY_AMOUNT, "!=", "6.50"));
        // An ordering operator on a string key does not match, even though 'vivo_1001' sorts after
        // 'vivo'.
        assertFalse(matches(ConfigKey.CHANNEL, ">", "vivo"));
    }

    @Test
    public void stringsAndOneOfAList() {
        assertTrue(matches(ConfigKey.CHANNEL, "==", "vivo_1001"));
        assertTrue(matches(ConfigKey.CHANNEL, "!=", "vivo_1002"));
        // 'in' splits on commas and trims spaces, so ' vivo_1001' matches, while 'vivo,1001' gives
        // two items and neither equals the channel.
        assertTrue(matches(ConfigKey.CHANNEL, "in", "oppo_1002, vivo_1001"));
        assertFalse(matches(ConfigKey.CHANNEL, "in", "vivo,1001"));
        // For a numeric key, list items also compare as numbers, so '10.0' matches version 10.
        assertTrue(matches(ConfigKey.APP_VERSION, "in", "9,10.0"));
    }

    @Test
    public void missingContextKeyNeverMatches() {
        // Even '!=', which any present value other than '1' would satisfy, fails when the key is
        // missing from the context.
        assertFalse(matches(ConfigKey.USER_ID, "!=", "1"));
        assertFalse(matches(ConfigKey.POSITION, "in", "1101,3101"));
    }

    @Test
    public void parserReadsAnItemOrDropsIt() {
        RemoteConfigItem item = parse("{key:'k',defaultValue:'d',conditions:[{key:'channel',operator:'in',value:'a,b',result:'r'}]}");
        assertEquals("k", item.getKey());
        assertEquals("d", item.getDefaultValue());
        ConditionRule rule = item.getConditions().get(0);
        assertEquals("channel in a,b r", rule.getKey() + " " + rule.getOperator() + " " + rule.getValue() + " " + rule.getResult());
        // An item with no conditions list parses to an empty list, not null.
        assertTrue(parse("{key:'k',defaultValue:'d'}").getConditions().isEmpty());
        // The whole item is dropped, not just the bad rule: a missing key, an unknown operator, a
        // rule without a key, or a non-object entry in conditions each make parse return null.
        assertNull(parse("{defaultValue:'d'}"));
        assertNull(parse("{key:'k',conditions:[{key:'channel',operator:'~',value:'a'}]}"));
        assertNull(parse("{key:'k',conditions:[{operator:'==',value:'a'}]}"));
        assertNull(parse("{key:'k',conditions:[{key:'channel',operator:'==',value:'a'},'channel']}"));
        assertNull(parse("{key:'k',conditions:[3]}"));
    }
}
