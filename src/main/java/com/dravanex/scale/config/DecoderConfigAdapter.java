package com.dravanex.scale.config;

import android.support.annotation.IntRange;

/**
 * Each method returns whether the setting was accepted.
 */
public interface DecoderConfigAdapter {

    /**
     * 调整秤单位
     * @param unit 秤单位
     */
    boolean setupUnit(int unit);

    /**
     * 设置亮灯时长
     * @param time 需要设置的亮灯时长
     */
    boolean setupLightTime(@IntRange(from = 10, to = 20) int time);

}
