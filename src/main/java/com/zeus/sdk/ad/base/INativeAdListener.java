/*
 * Receives native ad data to render, or an error code with message.
 */
package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeAdData;

/**
 * 原生广告监听：没有容器时广告数据交给接收方自行渲染
 */
public interface INativeAdListener {
    void onAdShow(NativeAdData nativeAdData);

    void onAdError(int code, String message);
}
