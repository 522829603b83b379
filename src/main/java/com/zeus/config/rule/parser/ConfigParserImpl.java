/*
 * Turns a raw ConfigInfo into a RemoteConfigItem, checking conditions in array order and giving up
 * on the whole item at the first bad one. A config is therefore used with all its rules or not at
 * all. Every failure is logged and reported as a null return.
 */
package com.zeus.config.rule.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.rule.model.ConditionRule;
import com.zeus.config.rule.model.RemoteConfigItem;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigParserImpl implements ConfigParser {

    private static final String TAG = ConfigParserImpl.class.getName();

    /**
     * The seven operators ConditionEvaluatorImpl handles; a null operator is not in the list, so
     * it is rejected too.
     */
    private static final List<String> OPERATORS = Arrays.asList(ConditionRule.EQUAL, ConditionRule.NOT_EQUAL,
            ConditionRule.GREATER, ConditionRule.GREATER_EQUAL, ConditionRule.LESS, ConditionRule.LESS_EQUAL,
            ConditionRule.IN);

    /**
     * An item without a key, or with a condition that is not an object, has no key or has an
     * unknown operator, is dropped as a whole.
     */
    @Override
    public RemoteConfigItem parse(ConfigInfo info) {
        if (info == null || TextUtils.isEmpty(info.getKey())) {
            LogUtils.w(TAG, "[remote config item without key]");
            return null;
        }
        List<ConditionRule> rules = new ArrayList<>();
        JSONArray conditions = info.getConditions();
        try {
            // A null conditions array skips the loop and yields an item with an empty rule list.
            for (int i = 0; conditions != null && i < conditions.size(); i++) {
                // Any exception while reading an element, for example one that is not an object,
                // lands in the catch below and drops the item.
                JSONObject condition = conditions.getJSONObject(i);
                String key = condition.getString("key");
                String operator = condition.getString("operator");
                if (TextUtils.isEmpty(key) || !OPERATORS.contains(operator)) {
                    LogUtils.w(TAG, "[remote config condition invalid] " + info.getKey() + " " + condition);
                    return null;
                }
                // value and result are not checked and may be null; the evaluator treats a null
                // value as no match.
                rules.add(new ConditionRule(key, operator, condition.getString("value"), condition.getString("result")));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "[remote config parse failed] " + info.getKey(), e);
            return null;
        }
        return new RemoteConfigItem(info.getKey(), rules, info.getDefaultValue());
    }
}
