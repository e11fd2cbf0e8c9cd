/*
 * Keeps one process-wide QNConfig reference, which any code can store and fetch through a single
 * shared ConfigManager instance.
 */
package com.yolanda.health.qnblesdk.internal;

import com.yolanda.health.qnblesdk.out.QNConfig;

public class ConfigManager {
    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QNConfig config;

    /**
     * Returns null until setConfig has been called.
     */
    public QNConfig getConfig() {
        return config;
    }

    public void setConfig(QNConfig config) {
        this.config = config;
    }

    private static class SingletonHolder {
        private static ConfigManager INSTANCE = new ConfigManager();

    }

}
