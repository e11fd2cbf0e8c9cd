/*
 * Process-wide holder of the current ScanConfig; getConfig returns null until setConfig is called,
 * and BleManager then uses its own 10-second connect timeout.
 */
package com.dravanex.qnble.scanner;

/**
 * 保存当前的扫描配置
 */
public class ScanConfigManager {

    private static final ScanConfigManager INSTANCE = new ScanConfigManager();

    /**
     * volatile, so a config set on one thread is seen by a reader on another, such as the thread
     * that calls connect.
     */
    private volatile ScanConfig config;

    private ScanConfigManager() {
    }

    public static ScanConfigManager getInstance() {
        return INSTANCE;
    }

    public ScanConfig getConfig() {
        return config;
    }

    public void setConfig(ScanConfig config) {
        this.config = config;
    }
}
