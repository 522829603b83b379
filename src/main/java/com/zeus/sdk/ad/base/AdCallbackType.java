/*
 * Stages a channel ad reports, from request through to reward outcome.
 */
package com.zeus.sdk.ad.base;

/**
 * 广告回调类型
 */
public enum AdCallbackType {
    REQUEST_AD,
    READY_AD,
    ERROR_AD,
    SHOW_AD,
    CLICK_AD,
    CLOSE_AD,
    ON_REWARD,
    ON_REWARD_FAILED
}
