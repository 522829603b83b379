/*
 * Static entry points for the SDK server calls. Each method resolves its endpoint with
 * HttpHelper.getEntryUrl and a fixed key, puts any request fields into a fastjson JSONObject, and
 * sends it with HttpHelper.send (no body) or sendWithBody (JSON text body). The reply passes
 * through a per-call wrapper such as DataCallback, MessageCallback or LoginCallback, which turns
 * it into what the caller's callback receives. loadCoreEntries is the only method that writes
 * shared state: it stores the raw entry data in ZeusCache under core_entry_data.
 */
package com.zeus.core.remote;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.internal.user.model.UserInfo;
import com.zeus.core.utils.LogUtils;

/**
 * SDK服务器接口，每个接口的地址由HttpHelper.getEntryUrl给出
 */
public final class RemoteApi {

    static final String TAG = RemoteApi.class.getName();

    private RemoteApi() {
    }

    /**
     * 用渠道账号登录
     */
    public static void login(String openId, String channelToken, Callback<UserInfo> callback) {
        // The channel token goes out under the key token, next to openId; LoginCallback turns the
        // reply into the UserInfo given to callback.
        JSONObject body = new JSONObject();
        body.put("openId", openId);
        body.put("token", channelToken);
        HttpHelper.sendWithBody(HttpHelper.getEntryUrl("login"), body.toJSONString(), new LoginCallback(callback));
    }

    /**
     * 加载超接口列表，保存到缓存，getEntryUrl从缓存读取
     */
    public static void loadCoreEntries(final RequestCallback callback) {
        // The anonymous RequestCallback wraps the caller's: the data is written to the cache
        // before the caller hears of success, so the caller's onSuccess can already read it. A
        // null callback is allowed, and the result is then only cached or logged.
        HttpHelper.send(HttpHelper.getEntryUrl("core_entry"), new DataStringCallback(new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                ZeusCache.getInstance().putString("core_entry_data", data);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.e(TAG, "[load core entries failed] code=" + code + ", msg=" + message);
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }
        }));
    }

    /**
     * 键值配置，data为JSON对象
     */
    public static void fetchKeyValueConfig(RequestCallback callback) {
        // Sends no body; DataCallback hands the reply data on to callback.
        HttpHelper.send(HttpHelper.getEntryUrl("config_key_value"), new DataCallback(callback));
    }

    /**
     * 条件配置，data为JSON数组
     */
    public static void fetchConditionConfig(RequestCallback callback) {
        HttpHelper.send(HttpHelper.getEntryUrl("config_condition"), new DataCallback(callback));
    }

    /**
     * 使用兑换码，成功时返回兑换所得
     */
    public static void useCdKey(String key, RequestCallback callback) {
        // cdKey is the only request field; MessageCallback delivers the outcome.
        JSONObject body = new JSONObject();
        body.put("cdKey", key);
        HttpHelper.sendWithBody(HttpHelper.getEntryUrl("cd_key"), body.toJSONString(), new MessageCallback(callback));
    }

    /**
     * 已支付但未完成发货的订单，data为订单数组
     */
    public static void queryPaidOrders(RequestCallback callback) {
        HttpHelper.send(HttpHelper.getEntryUrl("pay_order_query"), new DataCallback(callback));
    }

    /**
     * 通知服务器订单已发货
     */
    public static void reportOrderComplete(String zeusOrderId, RequestCallback callback) {
        // The order is named by the Zeus order id, the same id that PayOrderInfo and PayInfo
        // carry.
        JSONObject body = new JSONObject();
        body.put("zeusOrderId", zeusOrderId);
        HttpHelper.sendWithBody(HttpHelper.getEntryUrl("pay_order_complete"), body.toJSONString(), new MessageResultCallback(callback));
    }

    /**
     * 上传已支付的订单
     */
    public static void uploadPayOrder(JSONObject order, RequestCallback callback) {
        // The caller's object is sent as it stands, so its fields must already be in the shape the
        // server expects; a null order throws here, before any request goes out.
        HttpHelper.sendWithBody(HttpHelper.getEntryUrl("pay_order_upload"), order.toJSONString(), new PayOrderCallback(callback));
    }

    /**
     * 实名认证，成功时返回年龄
     */
    public static void certification(String realName, String idCard, Callback<Integer> callback) {
        // Both fields go in the request body; CertificationCallback turns the reply into the
        // Integer given to callback.
        JSONObject body = new JSONObject();
        body.put("realName", realName);
        body.put("idCard", idCard);
        HttpHelper.sendWithBody(HttpHelper.getEntryUrl("certification"), body.toJSONString(), new CertificationCallback(callback));
    }

    /**
     * 用户画像，包含城市编码cityCode
     */
    public static void loadUserPortrait(Callback<JSONObject> callback) {
        HttpHelper.send(HttpHelper.getEntryUrl("user_portrait"), new PortraitCallback(callback));
    }

    /**
     * 提现
     */
    public static void cashOut(int itemId, RequestCallback callback) {
        // itemId is sent as a JSON number.
        JSONObject body = new JSONObject();
        body.put("itemId", itemId);
        HttpHelper.sendWithBody(HttpHelper.getEntryUrl("cash_out"), body.toJSONString(), new CashOutCallback(callback));
    }

    /**
     * 提现记录
     */
    public static void queryCashOutHistory(RequestCallback callback) {
        HttpHelper.send(HttpHelper.getEntryUrl("cash_out_history"), new CashOutHistoryCallback(callback));
    }
}
