package com.dravanex.scale.algorithm;

/**
 * 体脂等级算法
 *
 */
public class FatAlgorithmManager {

    /**
     * Optional; the scale service falls back to DefaultFatAlgorithm while it is null.
     */
    private FatAlgorithm fatAlgorithm;

    private FatAlgorithmManager() {
    }

    /**
     * The instance is created once, when SingletonHolder is first loaded, and is shared by all
     * callers.
     */
    public static FatAlgorithmManager getInstance() {
        return SingletonHolder.instance;
    }

    public FatAlgorithm getFatAlgorithm() {
        return fatAlgorithm;
    }

    public void setFatAlgorithm(FatAlgorithm fatAlgorithm) {
        // Passing null returns to the fallback described on the field.
        this.fatAlgorithm = fatAlgorithm;
    }

    private static class SingletonHolder {
        private static FatAlgorithmManager instance = new FatAlgorithmManager();
    }
}
