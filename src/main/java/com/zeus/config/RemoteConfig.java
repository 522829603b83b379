/*
 * Resolves remote configuration values per key. Fetch callbacks fill two stores: parsed condition
 * items keyed by config key, and a plain key-value map. A read looks up the key's condition item,
 * builds a context from the SDK's user, channel, payment, play time, ad platform and date values,
 * and returns the value of the first matching rule or else the item's default; keys with no item
 * fall back to the key-value map. The typed getters convert that string and return 0, false or
 * null when it is missing or malformed.
 */
package com.zeus.config;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.config.fetch.RemoteFetcher;
import com.zeus.config.rule.evaluator.ConditionEvaluator;
import com.zeus.config.rule.evaluator.ConditionEvaluatorImpl;
import com.zeus.config.rule.model.ConditionContext;
import com.zeus.config.rule.model.ConditionResult;
import com.zeus.config.rule.model.ConditionRule;
import com.zeus.config.rule.model.ConfigKey;
import com.zeus.config.rule.model.RemoteConfigItem;
import com.zeus.config.rule.parser.ConfigParser;
import com.zeus.config.rule.parser.ConfigParserImpl;
import com.zeus.config.registry.ConfigListenerRegistry;
import com.zeus.config.util.DateUtils;
import com.zeus.config.util.ListUtils;
import com.zeus.config.util.ValueChecks;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远程配置：按条件规则匹配配置值，无条件配置时使用键值对配置。
 */
public class RemoteConfig {

    /**
     * Replaced as a whole by the key-value listeners; while it is null, reads without a condition
     * item return null.
     */
    HashMap<String, String> keyValueCache;
    static final String TAG = RemoteConfig.class.getName();

    private boolean initialized;
    /**
     * This starts false, so every read returns null until the first condition data arrives, even
     * an empty list.
     */
    private boolean parsing; // 条件解析完成后为true
    private static final Object LOCK = new Object();
    private static RemoteConfig instance = null;
    /**
     * Keyed by RemoteConfigItem.getKey(); cleared on each init and on each non-empty refresh.
     */
    private Map<String, RemoteConfigItem> conditionCache = new HashMap<>();
    private ConfigParser parser;
    private ConditionEvaluator evaluator;
    /**
     * Put into every condition context as AD_PLATFORM; stays "unknown" until setAdPlatform is
     * called.
     */
    private String adPlatform = "unknown";

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    /**
     * The parser and evaluator are built only on the first call or after reset, but every call
     * clears the condition cache and starts both fetches again.
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus remote config sdk init] v1.1.2");
        if (!initialized) {
            parser = new ConfigParserImpl();
            evaluator = new ConditionEvaluatorImpl();
            initialized = true;
            LogUtils.d(TAG, "[zeus remote config sdk init finish] success.");
        }
        conditionCache.clear();
        fetchKeyValues();
        fetchConditions();
    }

    /**
     * Lets the next init build a new parser and evaluator; the caches and the parsing flag are
     * left as they are.
     */
    void reset() {
        initialized = false;
    }

    /**
     * Each call hands a new key-value listener and a new condition listener to
     * ConfigListenerRegistry, and both write into this instance just as the listeners passed by
     * init do.
     */
    public void registerListeners() {
        ConfigListenerRegistry.register(new KeyValueListener(this));
        ConfigListenerRegistry.register(new ConditionListener(this));
    }

    private String evaluateItem(RemoteConfigItem item, String key) {
        if (!parsing) {
            LogUtils.w(TAG, "[remote config is parsing] " + key);
            return null;
        }
        String raw = null;
        if (item != null) {
            LogUtils.d(TAG, "-------------------------start-------------------------");
            LogUtils.d(TAG, "[start execute remote config] " + key);
            List<ConditionRule> condition = item.getConditions();
            if (!ListUtils.isEmpty(condition)) {
                ConditionContext context = buildContext();
                // Rules are tried in list order and the first match wins, so earlier rules take
                // priority; a rule is skipped when there is no evaluator.
                for (ConditionRule rule : condition) {
                    if (evaluator != null) {
                        LogUtils.d(TAG, "[condition execute start] ");
                        ConditionResult result = evaluator.evaluate(context, rule);
                        LogUtils.d(TAG, "[condition execute end] result=" + result.matched);
                        if (result.matched) {
                            LogUtils.d(TAG, "[condition value] " + result.value);
                            raw = result.value;
                            break;
                        }
                    }
                }
            }
            if (raw == null) { // 如果当前配置，无匹配条件全部不符合，直接使用默认值
                // A rule that matched with a null value is treated like no match, so the default
                // is returned.
                raw = item.getDefaultValue();
                LogUtils.d(TAG, "[ " + key + " remote config default value] " + item.getDefaultValue());
            }
            LogUtils.d(TAG, "--------------------------end--------------------------");
            return raw;
        }
        if (keyValueCache != null) { // 没有配置条件时，直接使用键值对
            String value = keyValueCache.get(key);
            // An empty value counts as not found, so the key ends in the not-found warning and
            // null.
            if (!TextUtils.isEmpty(value)) {
                LogUtils.d(TAG, "-------------------------start-------------------------");
                LogUtils.d(TAG, "[remote key-value config] " + key + "=" + value);
                LogUtils.d(TAG, "--------------------------end--------------------------");
                return value;
            }
        }
        LogUtils.w(TAG, "[not found remote config] " + key);
        return null;
    }

    private ConditionContext buildContext() {
        ConditionContext context = new ConditionContext();

        // 群组
        String userList = ZeusSDK.getInstance().getUserList();
        context.put(ConfigKey.USER_LIST, userList);

        // 用户ID
        String userId = ZeusSDK.getInstance().getUserId();
        context.put(ConfigKey.USER_ID, userId);

        // 城市
        String cityCode = ZeusSDK.getInstance().getCityCode();
        // Only the first four characters are used: city code "123456" gives position "1234";
        // shorter or null codes leave the position out of the context.
        if (cityCode != null && cityCode.length() >= 4) {
            String position = cityCode.substring(0, 4);
            context.put(ConfigKey.POSITION, position);
        }

        // 当前版本号
        context.put(ConfigKey.APP_VERSION, ZeusSDK.getInstance().getAppVersionCode());

        // 渠道
        String channel = ZeusSDK.getInstance().getChildChannel();
        // The child channel wins; otherwise the channel name gets "_" plus the acid when both are
        // present, so channel "chA" with acid "7" gives "chA_7".
        if (TextUtils.isEmpty(channel)) {
            channel = ZeusSDK.getInstance().getChannelName();
            if (!TextUtils.isEmpty(channel)) {
                String acid = ZeusSDK.getInstance().getAcid();
                if (!TextUtils.isEmpty(acid)) {
                    channel += "_" + acid;
                }
            }
        }
        context.put(ConfigKey.CHANNEL, channel);

        // 合计总消费金额
        float amount = ZeusSDK.getInstance().getPayAmount() / 100f;
        context.put(ConfigKey.PAY_AMOUNT, amount);

        // 合计总时长
        long playTimeDuration = ZeusSDK.getInstance().getPlayDuration() / 1000L / 60L;
        context.put(ConfigKey.PLAY_DURATION, playTimeDuration);

        // 广告平台
        context.put(ConfigKey.AD_PLATFORM, adPlatform);

        // 游戏名称
        context.put(ConfigKey.GAME_NAME, ZeusSDK.getInstance().getGameName());

        // 年
        context.put(ConfigKey.DATE_YEAR, DateUtils.getYear());
        // 月
        context.put(ConfigKey.DATE_MONTH, DateUtils.getMonth());
        // 日
        context.put(ConfigKey.DATE_DAY, DateUtils.getDay());
        // 时
        context.put(ConfigKey.DATE_HOUR, DateUtils.getHour());
        // 分
        context.put(ConfigKey.DATE_MINUTE, DateUtils.getMinute());
        // 星期
        context.put(ConfigKey.DATE_WEEK, DateUtils.getWeek());

        // 游戏厂商
        context.put(ConfigKey.APP_PUBLISHER, ZeusSDK.getInstance().getGamePublisher());
        return context;
    }

    /**
     * parsing is false while the cache is rebuilt. With no parser, every item becomes null, so the
     * cache ends up empty even though parsing becomes true. An empty list (no condition configs)
     * keeps the cached conditions and lets reads go on to the key-value configs.
     */
    void refreshConditions(List<ConfigInfo> data) {
        // A null or empty list only marks parsing as finished and clears nothing.
        if (ListUtils.isEmpty(data)) {
            parsing = true;
            return;
        }
        conditionCache.clear();
        parsing = false;
        // Configs the parser returns null for are dropped; when two configs parse to the same key,
        // the later one replaces the earlier.
        for (ConfigInfo config : data) {
            RemoteConfigItem item = parser != null ? parser.parse(config) : null;
            if (item != null) {
                conditionCache.put(item.getKey(), item);
            }
        }
        parsing = true;
    }

    private void fetchConditions() {
        RemoteFetcher.fetch(new ConditionCacheListener(this));
    }

    private void fetchKeyValues() {
        RemoteFetcher.fetch(new KeyValueCacheListener(this));
    }

    private RemoteConfigItem findItem(String key) {
        if (!TextUtils.isEmpty(key)) {
            // An empty condition cache starts another condition fetch before the lookup is made.
            if (conditionCache == null || conditionCache.size() == 0) {
                fetchConditions();
            }
            return conditionCache.get(key);
        }
        return null;
    }

    private String getRawValue(String key) {
        RemoteConfigItem item = findItem(key);
        return evaluateItem(item, key);
    }

    /**
     * Every key except the two indulgence switches returns true for a user whose user list is
     * "whitelist" in any letter case, without reading any config.
     */
    public boolean getBoolean(String key) {
        String userList = ZeusSDK.getInstance().getUserList();
        if (!"indulgence_time_switch".equals(key) && !"indulgence_pay_switch".equals(key)) {
            if ("whitelist".equalsIgnoreCase(userList)) {
                LogUtils.d(TAG, "-------------------------start-------------------------");
                LogUtils.d(TAG, "[you are whitelist] " + key + " is true.");
                LogUtils.d(TAG, "--------------------------end--------------------------");
                return true;
            }
        }
        String raw = getRawValue(key);
        // Only strings that ValueChecks accepts as boolean are parsed; anything else, a missing
        // key or a read before conditions are parsed gives false.
        if (!TextUtils.isEmpty(raw) && ValueChecks.isBoolean(raw)) {
            return Boolean.valueOf(raw);
        }
        return false;
    }

    /**
     * Decimal text accepted by ValueChecks.isDecimal is parsed, so "2.5" gives 2.5; anything else
     * gives 0.
     */
    public double getDouble(String key) {
        String raw = getRawValue(key);
        if (!TextUtils.isEmpty(raw) && ValueChecks.isDecimal(raw)) {
            return Double.valueOf(raw);
        }
        return 0;
    }

    public float getFloat(String key) {
        String raw = getRawValue(key);
        if (!TextUtils.isEmpty(raw) && ValueChecks.isDecimal(raw)) {
            return Float.valueOf(raw);
        }
        return 0;
    }

    /**
     * Values accepted by ValueChecks.isInteger are parsed, so "12" gives 12; a missing key or
     * other text gives 0.
     */
    public int getInt(String key) {
        String raw = getRawValue(key);
        if (!TextUtils.isEmpty(raw) && ValueChecks.isInteger(raw)) {
            return Integer.valueOf(raw);
        }
        return 0;
    }

    public long getLong(String key) {
        String raw = getRawValue(key);
        if (!TextUtils.isEmpty(raw) && ValueChecks.isInteger(raw)) {
            return Long.valueOf(raw);
        }
        return 0;
    }

    public String getString(String key) {
        return getRawValue(key);
    }

    public byte[] getBytes(String key) {
        String raw = getRawValue(key);
        if (!TextUtils.isEmpty(raw)) {
            // Encoded with the platform's default charset; a missing or empty value gives null
            // rather than an empty array.
            return raw.getBytes();
        }
        return null;
    }
}
