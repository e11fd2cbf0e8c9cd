package com.dravanex.scale.algorithm;

import com.dravanex.scale.model.BleScaleData;

/**
 * 体脂等级和BMI等级的算法，心率秤显示结果时使用
 */
public interface FatAlgorithm {

    /**
     * Level of the body fat of data computed by BleScaleData.init.
     */
    int getFatLevel(BleScaleData data);

    /**
     * Level of the BMI of data computed by BleScaleData.init.
     */
    int getBmiLevel(BleScaleData data);
}
