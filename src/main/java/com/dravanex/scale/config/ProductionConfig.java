/*
 * Mutable holder for one product's settings: an internal model string, minimum, maximum and
 * overweight limits kept as strings, and an integer battery type and heart-rate flag. Every setter
 * returns the same object, so several values can be set in one chained expression, and
 * ProductionManager keeps one such object for the whole process.
 */
package com.dravanex.scale.config;

/**
 * 产品配置项
 *
 */
public class ProductionConfig {

    /**
     * Each string field stays null, and each int field 0, until its setter runs.
     */
    private String internalModel;
    private String minWeight;
    private String maxWeight;
    private String overWeight;
    private int batteryType;
    private int heartRateFlag;


    public String getInternalModel() {
        return internalModel;
    }

    public ProductionConfig setInternalModel(String internalModel) {
        this.internalModel = internalModel;
        return this;
    }

    public String getMinWeight() {
        return minWeight;
    }

    public ProductionConfig setMinWeight(String minWeight) {
        this.minWeight = minWeight;
        return this;
    }

    public String getMaxWeight() {
        return maxWeight;
    }

    public ProductionConfig setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
        return this;
    }

    public String getOverWeight() {
        return overWeight;
    }

    public ProductionConfig setOverWeight(String overWeight) {
        this.overWeight = overWeight;
        return this;
    }

    public int getBatteryType() {
        return batteryType;
    }

    public ProductionConfig setBatteryType(int batteryType) {
        this.batteryType = batteryType;
        return this;
    }

    public int getHeartRateFlag() {
        return heartRateFlag;
    }

    public ProductionConfig setHeartRateFlag(int heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
        return this;
    }
}
