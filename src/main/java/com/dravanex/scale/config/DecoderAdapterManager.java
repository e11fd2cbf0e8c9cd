/*
 * Process-wide registry for two adapters: one that sends Wi-Fi credentials and one that sets the
 * scale unit and light time. Each getter returns whatever was last set, or null before its setter
 * runs.
 */
package com.dravanex.scale.config;

/**
 * 关于解析器相关的适配,如配网，设置亮灯时长，设置秤单位等
 *
 */
public class DecoderAdapterManager {

    private DecoderConfigAdapter configAdapter;
    private DoubleDecoderAdapter doubleDecoderAdapter;

    private DecoderAdapterManager(){
    }

    public static DecoderAdapterManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 设置双频的适配器
     */
    public void setDoubleDecoderAdapter(DoubleDecoderAdapter adapter) {
        this.doubleDecoderAdapter = adapter;
    }

    /**
     * 获取双频的适配器
     */
    public DoubleDecoderAdapter getDoubleDecoderAdapter() {
        return doubleDecoderAdapter;
    }

    /**
     * 获取其他配置的适配器
     */
    public DecoderConfigAdapter getConfigAdapter() {
        return configAdapter;
    }

    /**
     * 设置其他配置的适配器
     */
    public void setConfigAdapter(DecoderConfigAdapter configAdapter) {
        this.configAdapter = configAdapter;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily,
     * under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static DecoderAdapterManager instance = new DecoderAdapterManager();
    }
}
