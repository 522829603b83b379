/*
 * Static fan-out lists for the two kinds of remote config. register adds a callback for good, with
 * no removal and no duplicate check, so a callback added twice hears each result twice. Each
 * notify call walks its list in registration order.
 */
package com.zeus.config.registry;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.fetch.ConditionCallback;
import com.zeus.config.fetch.KeyValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务器配置的监听者：RemoteFetcher 把服务器的应答交给这里登记的监听者
 */
public final class ConfigListenerRegistry {

    /**
     * Callbacks must not register listeners while being notified, or the for-each loops below
     * throw ConcurrentModificationException.
     */
    private static final List<KeyValueCallback> keyValueListeners = new ArrayList<>();
    private static final List<ConditionCallback> conditionListeners = new ArrayList<>();

    private ConfigListenerRegistry() {
    }

    public static void register(KeyValueCallback listener) {
        keyValueListeners.add(listener);
    }

    public static void register(ConditionCallback listener) {
        conditionListeners.add(listener);
    }

    /**
     * The same map instance goes to every listener, so one listener changing it changes what later
     * ones see.
     */
    public static void notifyKeyValues(HashMap<String, String> data) {
        for (KeyValueCallback listener : keyValueListeners) {
            listener.onSuccess(data);
        }
    }

    public static void notifyKeyValuesFailed(int code, String msg) {
        for (KeyValueCallback listener : keyValueListeners) {
            listener.onFailed(code, msg);
        }
    }

    public static void notifyConditions(List<ConfigInfo> data) {
        for (ConditionCallback listener : conditionListeners) {
            listener.onSuccess(data);
        }
    }

    public static void notifyConditionsFailed(int code, String msg) {
        for (ConditionCallback listener : conditionListeners) {
            listener.onFailed(code, msg);
        }
    }
}
