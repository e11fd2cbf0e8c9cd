/*
 * Maps between the scale-side unit codes (1, 2, 4, 8) and the two-bit broadcast codes (1-3);
 * unknown values fall back to 1 in both directions.
 */
package com.dravanex.scale.decoder.unit;

/**
 * 各自类型转化为广播类型
 */
public class UnitConverter {

    /**
     * 秤端单位类型 转换为 广播单位类型
     */
    public static int toBroadcastUnitCode(int mUnit) {
        // Both 2 and 8 map to 2, so 8 converts to 2 and back to 2, not 8.
        switch (mUnit) {
            case 2:
            case 8:
                return 2;

            case 4:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * 将广播的单位类型 转换为 秤端单位类型
     */
    public static int toScaleUnit(int mUnit) {
        switch (mUnit) {
            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 4;
            default:
                return 1;
        }
    }
}
