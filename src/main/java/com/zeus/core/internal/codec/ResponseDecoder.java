/*
 * Turns Base64 server data into a UTF-8 string; for example "aGk=" becomes "hi". Malformed input
 * makes Base64.decode throw IllegalArgumentException.
 */
package com.zeus.core.internal.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 服务器数据解码：Base64编码的UTF-8文本
 */
public final class ResponseDecoder {

    private ResponseDecoder() {
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
