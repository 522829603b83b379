/*
 * Told when a splash ad shows, closes, or fails with text.
 */
package com.zeus.sdk.ad.base;

/**
 * 开屏广告监听
 */
public interface ISplashAdListener {
    void onAdShow();

    void onAdClose();

    void onAdFailed(String message);
}
