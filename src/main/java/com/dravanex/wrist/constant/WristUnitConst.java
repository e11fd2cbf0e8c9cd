package com.dravanex.wrist.constant;

/**
 * 手环单位与设置相关常量定义
 *
 */
public interface WristUnitConst {

    /**
     * 公制单位，体重单位为kg
     */
    int WEIGHT_METRIC_UNIT = 1;
    /**
     * 英制单位，体重单位为斤
     */
    int WEIGHT_BRITISH_UNIT = 2;

    /**
     * 步行的时间
     */
    int UNKNOWN_UNIT = 1;

    /**
     * 手环常量设置
     */
    int CONSTANT_UNIT = 75;

    /**
     * 中文
     */
    int LANGUAGE_CN_UNIT = 1;

    /**
     * 英文
     */
    int LANGUAGE_EN_UNIT = 2;

    /**
     * 24小时制
     */
    int TIME_24_UNIT = 1;

    /**
     * 12小时制
     */
    int TIME_12_UNIT = 2;

    /**
     * 步行的单位
     */
    int SPORT_WALK_UNIT = 0;

    /**
     * 睡眠的单位
     */
    int SLEEP_ALL_UNIT = 0;


}
