/*
 * Keeps one ProductionConfig for the process behind an eagerly created singleton;
 * getProductionConfig returns null until setProductionConfig runs, and each set replaces the
 * stored object.
 */
package com.dravanex.scale.config;

/**
 * 用于存储产品配置项
 */
public class ProductionManager {

    private ProductionConfig productionConfig;

    private static final ProductionManager ourInstance = new ProductionManager();

    public static ProductionManager getInstance() {
        return ourInstance;
    }

    private ProductionManager() {
    }

    public ProductionConfig getProductionConfig() {
        return productionConfig;
    }

    public void setProductionConfig(ProductionConfig productionConfig) {
        this.productionConfig = productionConfig;
    }
}
