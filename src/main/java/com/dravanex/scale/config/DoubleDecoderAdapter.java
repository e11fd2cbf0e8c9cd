package com.dravanex.scale.config;

import android.support.annotation.NonNull;

/**
 * Returns whether the Wi-Fi details were sent.
 */
public interface DoubleDecoderAdapter {
    /**
     * 发送wifi配置
     *
     * @param ssid       SSID
     * @param password   PASSWORD
     * @param encryption 加密方式
     * @param delay      配置的延时时间
     */
    boolean sendWIFIInfo(@NonNull String ssid, @NonNull String password, int encryption, int delay);
}
