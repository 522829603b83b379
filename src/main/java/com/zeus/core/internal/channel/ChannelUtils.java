/*
 * Reads the channel name from the "channel" key of the bundled settings, which is null if
 * SdkConfig has not loaded it.
 */
package com.zeus.core.internal.channel;

import android.content.Context;

import com.zeus.core.internal.config.SdkConfig;

/**
 * 渠道信息
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    /**
     * 渠道名，来自配置文件
     */
    public static String getChannel(Context context) {
        return SdkConfig.getString("channel");
    }
}
