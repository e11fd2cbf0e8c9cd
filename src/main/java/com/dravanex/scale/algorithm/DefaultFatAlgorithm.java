package com.dravanex.scale.algorithm;

import com.dravanex.scale.model.BleScaleData;

/**
 * Used when no FatAlgorithm is registered. The fat level is the American Council on Exercise body
 * fat category that BleScaleData.init keeps as the body shape (1 essential .. 5 obese, 0 when not
 * measured); the BMI level is the WHO class: 1 underweight (below 18.5), 2 normal (below 25),
 * 3 overweight (below 30), 4 obese.
 */
public class DefaultFatAlgorithm implements FatAlgorithm {

    @Override
    public int getFatLevel(BleScaleData data) {
        // The value is 0 when init did not compute a body fat.
        return data.getBodyShape();
    }

    @Override
    public int getBmiLevel(BleScaleData data) {
        double bmi = data.getBmi();
        // A boundary belongs to the higher class, so a BMI of exactly 25 gives 3. A BMI of 0 gives
        // 1.
        return bmi < 18.5 ? 1 : bmi < 25 ? 2 : bmi < 30 ? 3 : 4;
    }
}
