/*
 * Creates plugin objects on demand from the class names listed in the plugins object of the
 * bundled settings, keyed by the type number as a string. Each created instance is cached per
 * type. getPlugin is synchronized, so concurrent callers never create the same type twice.
 */
package com.zeus.core.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理：按类型创建配置文件 plugins 中所列的插件类，每种只创建一次
 */
public final class PluginManager {

    private static final String TAG = PluginManager.class.getName();

    private static final PluginManager instance = new PluginManager();

    /**
     * Only successful creations are stored, so a type whose creation failed is tried again on the
     * next call.
     */
    private final Map<Integer, Object> plugins = new HashMap<>();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return instance;
    }

    /**
     * @return 该类型的插件，配置中没有或创建失败时为 null
     */
    public synchronized Object getPlugin(int type) {
        Object plugin = plugins.get(type);
        if (plugin != null) {
            return plugin;
        }
        JSONObject classes = SdkConfig.getSettings().getJSONObject("plugins");
        // Type 3, for example, looks up plugins["3"], whose value must be a fully qualified class
        // name with an accessible no-argument constructor.
        String className = classes != null ? classes.getString(String.valueOf(type)) : null;
        if (TextUtils.isEmpty(className)) {
            LogUtils.w(TAG, "[plugin not configured] type=" + type);
            return null;
        }
        try {
            plugin = Class.forName(className).getDeclaredConstructor().newInstance();
            plugins.put(type, plugin);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, no accessible no-argument
            // constructor or a throwing constructor, is logged, and null is returned.
            LogUtils.e(TAG, "[create plugin failed] " + className, e);
        }
        return plugin;
    }
}
