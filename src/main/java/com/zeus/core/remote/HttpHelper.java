/*
 * Static request helper for the SDK. init captures the application context, channel, package name
 * and app version, and builds the two agent strings. It passes those strings to UserSession,
 * resets and initialises the shared HttpClient, and empties the entry table. The public send
 * methods funnel into two private builders that add the agent headers, plus a token for any URL
 * not containing the login path, before handing off to HttpClient. getEntryUrl maps a logical key
 * to a full URL, using the entry table (reloaded from ZeusCache when it is empty) and falling back
 * to SdkConfig defaults. init has to run first, or the agent fields are still null when headers
 * are built.
 */
package com.zeus.core.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.user.UserSession;
import com.zeus.core.internal.config.SdkConfig;
import com.zeus.core.internal.codec.ResponseDecoder;
import com.zeus.core.internal.remote.entry.CoreEntry;
import com.zeus.core.internal.remote.http.HttpClient;
import com.zeus.core.internal.channel.ChannelUtils;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求帮助类
 */
public final class HttpHelper {

    private static final String TAG = HttpHelper.class.getName();

    /**
     * Application context used for token lookups; null until init runs.
     */
    private static Context appContext;

    /**
     * Entries keyed as "<key>_<version>". The table is filled only by parseEntries and emptied by
     * init.
     */
    private static Map<String, CoreEntry> entryMap = new HashMap<>();

    private static String packageName;

    private static String versionName;

    private static String channel;

    private static String selfAgent;

    private static String customUa;

    public static String resolveUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            String host = SdkConfig.getApiHost();
            url = "https://" + (TextUtils.isEmpty(host) ? "sdk.api.example" : host) + url;
        }
        return url;
    }

    public static void resetClient() {
        HttpClient.getInstance().reset();
    }

    public static void init(Context context) {
        // The application context is stored instead of the passed one; the passed context must be
        // non-null.
        appContext = context.getApplicationContext();
        channel = ChannelUtils.getChannel(context);
        packageName = context.getPackageName();
        versionName = AppUtils.handleVersionName(AppUtils.getAppVersionName(context));

        // Both agent strings read channel, packageName and versionName, so they are built only
        // after those fields are set above.
        selfAgent = buildSelfAgent();
        customUa = buildUserAgent();
        UserSession.setAgents(selfAgent, customUa);
        // 构建网络请求客户端
        HttpClient.getInstance().reset();
        HttpClient.getInstance().init(context);
        // Emptying the table makes the next getEntryUrl reload entries from the cache.
        clearEntries();
    }

    public static void loadBitmap(String url, final Callback<Bitmap> callback) {
        // The task is posted through ZeusSDK's main-thread runner, and the callback receives
        // whatever that task produces.
        ZeusSDK.getInstance().runOnMainThread(new BitmapLoadTask(url, callback));
    }

    /**
     * 简单的请求
     *
     * @param url      连接
     * @param callback 回调
     */
    public static void send(String url, RequestCallback callback) {
        // A null headers map is replaced with a fresh one inside the body-less builder.
        sendWithHeaders(url, null, callback);
    }

    /**
     * 带BODY主体的请求
     * @param url 链接
     * @param body 主体
     * @param callback 回调
     */
    public static void sendWithBody(String url, String body, RequestCallback callback) {
        sendWithBodyAndHeaders(url, body, null, callback);
    }

    /**
     * 带BODY主体和HEADER的请求
     * @param url 链接
     * @param body 主体
     * @param headers 头部
     * @param callback 回调
     */
    public static void sendWithBodyAndHeaders(String url, String body, Map<String, String> headers, RequestCallback callback) {
        doRequest(url, body, headers, callback);
    }

    /**
     * 无BODY但是带HEADER参数的请求
     * @param url 链接
     * @param headers 头部
     * @param callback 回调
     */
    public static void sendWithHeaders(String url, Map<String, String> headers, RequestCallback callback) {
        doRequestWithoutBody(url, headers, callback);
    }

    /**
     * UserAgent: AresSDK/版本/包名/渠道/内核版本/内核子版本/内核引擎/APP版本/打包时间
     */
    private static String buildUserAgent()  {
        // Produces the nine slash-separated fields described above, read from SdkConfig, the SDK
        // instance and the values captured in init.
        StringBuilder sb = new StringBuilder();
        sb.append("AresSDK").append("/");
        sb.append(SdkConfig.getVersion()).append("/");
        sb.append(packageName).append("/");
        sb.append(channel).append("/");
        // replace removes every "v" in the version name, so "v1.2.3" becomes "1.2.3".
        sb.append(ZeusSDK.getInstance().getZeusSdkVersionName().replace("v", "")).append("/");
        sb.append(SdkConfig.getSubVersion()).append("/");
        sb.append(SdkConfig.getEngine()).append("/");
        sb.append(versionName).append("/");
        sb.append(SdkConfig.getBuildTime());
        LogUtils.d(TAG, "[Custom-UA] " + sb.toString());
        return sb.toString();
    }

    public static String getEntryUrl(String entryKey) {
        // An empty or null key returns "" without consulting the table or the config.
        if (!TextUtils.isEmpty(entryKey)) {
            // 尝试从本地获取一次线路数据
            if (entryMap.size() == 0) {
                // The cache is read only while the table is empty. Once entries are loaded, later
                // cache changes are not seen until init clears the table.
                final String oldData = ZeusCache.getInstance().getString("core_entry_data");
                if (!TextUtils.isEmpty(oldData)) {
                    parseEntries(oldData);
                }
            }
            if (entryMap.size() != 0) {
                // 根据 key + "_" + 版本 查找地址，优先 v2，其次 v1
                CoreEntry entry = entryMap.get(entryKey + "_v2");
                // The v2 entry wins when both exist: with "pay_v1" and "pay_v2" present,
                // getEntryUrl("pay") uses the v2 URL.
                if (entry == null) {
                    entry = entryMap.get(entryKey + "_v1");
                }
                if (entry != null) {
                    final String url = entry.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        return resolveUrl(url);
                    }
                }
            }
            // Reached when there is no entry or its URL is empty, so a blank v2 URL skips v1 and
            // goes straight to the config default.
            return getUrlFromConfig(entryKey);
        }
        return "";
    }

    /**
     * A caller-supplied map is modified in place, and any caller value for Self-Agent, Custom-UA
     * or token is overwritten.
     */
    private static void doRequest(String url, String body, Map<String, String> headers, RequestCallback callback) {
        // 头部
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Self-Agent: Android版本/AresSDK/厂商/手机型号
		headers.put("Self-Agent", selfAgent);
        headers.put("Custom-UA", customUa);
        // The path check is a substring match, so every URL containing the login path goes without
        // a token. A null URL also gets no token.
        if (url != null && !url.contains("/yunsdk/client/user/login")) {
            headers.put("token", UserSession.getToken(appContext));
        }

        HttpClient.getInstance().request(url, body, headers, callback);
    }

    /**
     * Same header rules as doRequest, but it calls HttpClient's overload that takes no body.
     */
    private static void doRequestWithoutBody(String url, Map<String, String> headers, RequestCallback callback) {
        // 头部
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Self-Agent: Android版本/AresSDK/厂商/手机型号
		headers.put("Self-Agent", selfAgent);
        headers.put("Custom-UA", customUa);
        if (url != null && !url.contains("/yunsdk/client/user/login")) {
        	headers.put("token", UserSession.getToken(appContext));
		}
        HttpClient.getInstance().request(url, headers, callback);
    }

    private static String buildSelfAgent() {
        StringBuilder sb = new StringBuilder();
        // "Android" is followed directly by the release, with no slash, giving a form like
        // "Android11/AresSDK/maker/model".
        sb.append("Android").append(Build.VERSION.RELEASE).append("/");
        sb.append("AresSDK").append("/");
        sb.append(Build.MANUFACTURER).append("/");
        sb.append(Build.MODEL);
        LogUtils.d(TAG, "[Self-Agent] " + sb.toString());
        return sb.toString();
    }

    private static String getUrlFromConfig(String entryKey) {
        // Returns "" when the config has no default for the key, and otherwise resolves the
        // configured path to a full URL.
        final String url = SdkConfig.getDefaultEntryUrl(entryKey);
        if (!TextUtils.isEmpty(url)) {
            return resolveUrl(url);
        }
        return "";
    }

    private static void clearEntries() {
        entryMap.clear();
    }

    /**
     * 解析超接口返回的列表数据
     *
     * @param data 数据
     */
    private static void parseEntries(String data) {
        // An empty cache string leaves the table as it is.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The cached text is run through ResponseDecoder first, and only the decoded text is
        // parsed as a JSON array.
        data = ResponseDecoder.decode(data);
        // 解析返回的超接口列表
        JSONArray array = JSON.parseArray(data);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // Elements for which CoreEntry.fromJson returns null are skipped.
                CoreEntry entry = CoreEntry.fromJson(array.getJSONObject(i));
                if (entry != null) {
                    // Existing entries are kept, and a later element with the same key and version
                    // replaces the earlier one. An entry with key "pay" and version "v2" is stored
                    // as "pay_v2", which getEntryUrl("pay") looks up.
                    entryMap.put(entry.getKey() + "_" + entry.getVersion(), entry);
                }
            }
        }
    }
}
