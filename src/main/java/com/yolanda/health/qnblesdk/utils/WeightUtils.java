package com.yolanda.health.qnblesdk.utils;

import java.util.Locale;

/**
 * 重量单位转换
 */
public class WeightUtils {

    /**
     * @param weight   kg
     * @param unitFlag 1 kg, 2 lb, 4 斤, 8 st; any other value is kg
     * @return the weight in that unit with one decimal
     */
    public static String formatWeight(double weight, int unitFlag) {
        double value = weight;
        switch (unitFlag) {
            case 2:
                value = weight * 2.2046226;
                break;
            case 4:
                value = weight * 2;
                break;
            case 8:
                // One stone is 6.35029318 kg, so 63.5 kg gives "10.0".
                value = weight / 6.35029318;
                break;
        }
        // Locale.US keeps the decimal point a dot on any device locale; 70 kg with flag 2 gives
        // "154.3".
        return String.format(Locale.US, "%.1f", value);
    }
}
