/*
 * Material kind of a native ad, as stored in NativeAdData.
 */
package com.zeus.sdk.ad.base;

/**
 * 原生广告素材类型
 */
public enum NativeType {
    IMAGE,
    TEXT_IMAGE,
    NONE
}
