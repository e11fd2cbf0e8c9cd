/*
 * Immutable pair of scan and connect timeouts in milliseconds, built through Builder, which keeps
 * defaults of 6000 and 10000 for any value not set. BleManager reads connectOutTime from the
 * instance held by ScanConfigManager.
 */
package com.dravanex.qnble.scanner;

/**
 * 扫描与连接的配置, 时间单位为毫秒
 */
public class ScanConfig {

    private final long scanOutTime;
    private final long connectOutTime;

    private ScanConfig(Builder builder) {
        this.scanOutTime = builder.scanOutTime;
        this.connectOutTime = builder.connectOutTime;
    }

    /**
     * Each call returns a new builder holding the defaults.
     */
    public static Builder builder() {
        return new Builder();
    }

    public long getScanOutTime() {
        return scanOutTime;
    }

    public long getConnectOutTime() {
        return connectOutTime;
    }

    public static class Builder {
        // Same defaults as QNConfig, which is installed before the app saves its own.
        private long scanOutTime = 6000;
        private long connectOutTime = 10000;

        public Builder scanOutTime(long scanOutTime) {
            this.scanOutTime = scanOutTime;
            return this;
        }

        public Builder connectOutTime(long connectOutTime) {
            this.connectOutTime = connectOutTime;
            return this;
        }

        /**
         * Copies the builder's current values, so later changes to the builder do not alter
         * configs already built.
         */
        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
