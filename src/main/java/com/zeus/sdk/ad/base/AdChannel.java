package com.zeus.sdk.ad.base;

/**
 * 广告渠道，名称即设置文件 ad 节中的键
 */
public enum AdChannel {
    /**
     * Its name() is also reported to analytics as the ad platform.
     */
    VIVO_AD
}
