/*
 * Callback that grants a reward and receives the name of the place that earned it, such as
 * "market".
 */
package com.zeus.core.api.base;

/**
 * 奖励回调
 */
public interface OnRewardCallback {

    void onReward(String placeName);
}
