/*
 * Wraps the umeng analytics plugin in a lazily created shared instance with a two-step startup.
 * preInit loads the params, fetches the plugin, runs its pre-initialization and hooks up a
 * lifecycle listener that holds this instance; init later runs the full plugin init with the same
 * params. The tracking methods forward events, levels and the player level to the plugin using the
 * SDK's context, and quietly do nothing while the plugin is null.
 */
package com.zeus.analytics.umeng;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.umengbridge.core.params.UMengParams;
import com.zeus.analytics.umeng.api.plugin.IUMengAnalytics;
import com.zeus.core.ActivityLifecycleManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * @Desc 友盟
 */
public class UMengAnalytics {

    private static final String TAG = UMengAnalytics.class.getName();
    private static final Object LOCK = new Object();
    /**
     * Set only after the plugin's preInit returns, so a preInit that fails earlier can be retried.
     */
    private boolean preInitialized;
    private boolean initialized;
    /**
     * Package-visible and shared by every forwarding method; it stays null until preInit finds the
     * plugin.
     */
    IUMengAnalytics umengPlugin;
    /**
     * Kept from preInit so that init can pass the same params to the plugin.
     */
    private AnalyticsParams params;

    private static UMengAnalytics instance = null;

    private UMengAnalytics() {
    }

    public static UMengAnalytics getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UMengAnalytics();
                }
            }
        }
        return instance;
    }

    public void preInit(Context context) {
        LogUtils.d(TAG, "[zeus umeng analytics pre init] ");
        if (preInitialized) {
            return;
        }
        UMengParams.init(context);
        params = UMengParams.getParams();
        if (params == null) {
            LogUtils.w(TAG, "[zeus umeng analytics pre init failed] params is null.");
            return;
        }
        // 4 is the plugin type of the umeng analytics plugin
        umengPlugin = (IUMengAnalytics) PluginManager.getInstance().getPlugin(4);
        if (umengPlugin == null) {
            LogUtils.w(TAG, "[zeus umeng analytics pre init failed] umeng plugin init failed.");
            return;
        }
        umengPlugin.preInit(context, params);
        LogUtils.d(TAG, "[zeus umeng analytics pre init finish] " + umengPlugin.getAnalyticsChannel());
        preInitialized = true;
        // The listener is added only on success and, because of the preInitialized guard, at most
        // once per instance.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new UMengLifecycleListener(this));
    }

    public void init(Context context) {
        // init does nothing unless preInit has set both the plugin and the params, and initialized
        // is set before the plugin call, so the plugin's init runs at most once.
        if (umengPlugin != null && params != null && !initialized) {
            initialized = true;
            umengPlugin.init(context, params);
        }
    }

    private void killPlugin(Context context) {
        if (umengPlugin != null) {
            umengPlugin.onKillProcess(context);
        }
    }

    /**
     * Uses the SDK's stored context, not one passed in, to tell the plugin that the process is
     * ending.
     */
    public void onProcessKilled() {
        killPlugin(ZeusSDK.getInstance().getContext());
    }

    public void trackEventName(String eventName) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEvent] " + eventName);
            umengPlugin.onEvent(ZeusSDK.getInstance().getContext(), eventName);
        }
    }

    public void trackEventObject(String eventName, Map<String, Object> mapParams) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEventObject] " + eventName);
            umengPlugin.onEventObject(ZeusSDK.getInstance().getContext(), eventName, mapParams);
        }
    }

    /**
     * Unlike trackEventObject, the map values here are strings; trackEventValue sends the same
     * kind of map plus an integer value.
     */
    public void trackEvent(String eventName, Map<String, String> mapParams) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEvent] " + eventName);
            umengPlugin.onEvent(ZeusSDK.getInstance().getContext(), eventName, mapParams);
        }
    }

    public void trackEventValue(String eventName, Map<String, String> mapParams, int value) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEventValue] " + eventName);
            umengPlugin.onEventValue(ZeusSDK.getInstance().getContext(), eventName, mapParams, value);
        }
    }

    public void trackStartLevel(String level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng startLevel] " + level);
            umengPlugin.startLevel(level);
        }
    }

    public void trackFinishLevel(String level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng finishLevel] " + level);
            umengPlugin.finishLevel(level);
        }
    }

    public void trackFailLevel(String level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng failLevel] " + level);
            umengPlugin.failLevel(level);
        }
    }

    public void trackPlayerLevel(int level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onPlayerLevel] " + level);
            umengPlugin.onPlayerLevel(level);
        }
    }
}
