/*
 * Singleton facade that forwards typed reads of remote configuration values to RemoteConfig's
 * shared instance and keeps no state of its own.
 */
package com.zeus.core.api;

import com.zeus.config.RemoteConfig;

/**
 * 远程配置的读取入口
 */
public final class ZeusConfig {

    private static final ZeusConfig instance = new ZeusConfig();

    private ZeusConfig() {
    }

    public static ZeusConfig getInstance() {
        return instance;
    }

    public String getString(String key) {
        return RemoteConfig.getInstance().getString(key);
    }

    public boolean getBoolean(String key) {
        return RemoteConfig.getInstance().getBoolean(key);
    }
}
