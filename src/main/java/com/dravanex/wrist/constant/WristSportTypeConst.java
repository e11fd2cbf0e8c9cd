package com.dravanex.wrist.constant;

/**
 * 手环运动类型相关常量定义
 *
 */
public interface WristSportTypeConst {

    /**
     * 跑步 87 或者 0x57
     */
    int SPORT_TYPE_RUNNING = 0x57;
    /**
     * 步行 23 或者 0x17
     */
    int SPORT_TYPE_WALK = 0x17;
    /**
     * 健身 39 或者 0x27
     */
    int SPORT_TYPE_FITNESS = 0x27;
    /**
     * 球类 55 或者 0x37
     */
    int SPORT_TYPE_BALL = 0x37;
    /**
     * 游泳 71 或者 0x47
     */
    int SPORT_TYPE_SWIMMING = 0x47;

}
