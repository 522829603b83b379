/*
 * Receives each reported ad stage with its format and scene name.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告回调，eventType 为展示广告时传入的场景名
 */
public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType callbackType, String eventType);
}
