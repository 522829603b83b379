/*
 * Value object for one entry of the core interface list, holding a key, a version and a URL read
 * from JSON, with read-only getters.
 */
package com.zeus.core.internal.remote.entry;

import com.alibaba.fastjson.JSONObject;

/**
 * 超接口列表中的一项：接口名、版本、地址
 */
public final class CoreEntry {

    private String key;

    private String version;

    private String url;

    public static CoreEntry fromJson(JSONObject json) {
        // Null JSON gives null; missing fields read as null instead of failing.
        if (json == null) {
            return null;
        }
        CoreEntry entry = new CoreEntry();
        entry.key = json.getString("key");
        entry.version = json.getString("version");
        entry.url = json.getString("url");
        return entry;
    }

    public String getKey() {
        return key;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
