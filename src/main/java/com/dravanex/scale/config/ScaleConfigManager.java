/*
 * Shares one BleScaleConfig across the process through a lazily loaded singleton;
 * AdvertisingDecoder reads and updates the unit through it.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

/**
 * 配置管理器
 *
 */

public class ScaleConfigManager {

    private BleScaleConfig mConfig;

    private ScaleConfigManager() {
    }

    public static ScaleConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setScaleConfig(BleScaleConfig config) {
        this.mConfig = config;
    }

    public BleScaleConfig getScaleConfig(){
        // A default config is created on first use or after setScaleConfig(null), so callers never
        // get null.
        if (mConfig==null){
            mConfig = new BleScaleConfig();
        }
        return mConfig;
    }

    private static class SingletonHolder {
        private static ScaleConfigManager instance = new ScaleConfigManager();
    }
}
