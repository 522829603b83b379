package com.zeus.sdk.ad;

/**
 * 插屏类广告（插屏、原生插屏、插屏视频）的共同接口
 */
public interface VivoBaseInterstitialAd {

    /**
     * @param eventType 上报的场景名
     * @param isReward  点击广告是否给奖励
     */
    void setParams(String eventType, boolean isReward);

    /**
     * May start a load as a side effect when it returns false.
     */
    boolean hasInterstitialAd();

    void loadAd();

    /**
     * @param cache true 只加载缓存，false 加载完成即展示
     */
    void loadAd(boolean cache);

    void destroyAd();
}
